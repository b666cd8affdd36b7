package extensions

import androidx.fragment.app.Fragment
import com.dalrivo.technologies.Draleto.R
import utils.ViewUtils

/** Connection messages for screens that find the device offline (the shared plan's buttons). */
object ConnectionUtils {

    /**
     * Tells the user there is no internet connection, with the message the plan screen shows for
     * Failure.NoInternetConnection.
     */
    @JvmStatic
    fun showNoConnectionMessage(fragment: Fragment) {
        ViewUtils.showMessage(fragment, fragment.getString(R.string.alerta_error_no_internet_connection))
    }
}
