package app.network

import android.content.Context
import utils.ViewUtils

/** Network checks the screens make before a request. */
object ConnectivityUtils {
    /** True when the device has a usable network connection (as [ViewUtils.isOnline]). */
    @JvmStatic
    fun isOnline(context: Context): Boolean = ViewUtils.isOnline(context)
}
