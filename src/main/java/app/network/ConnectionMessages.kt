package app.network

import androidx.fragment.app.Fragment
import extensions.ConnectionUtils

/** The offline message of the shared plan's buttons, under the name ObvaBexClickListener calls. */
object ConnectionMessages {
    /** Tells the user the device is offline (extensions.ConnectionUtils.showNoConnectionMessage). */
    @JvmStatic
    fun showOffline(fragment: Fragment) = ConnectionUtils.showNoConnectionMessage(fragment)
}
