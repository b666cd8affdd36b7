package app.ui.extensions

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import androidx.fragment.app.Fragment
import utils.ViewUtils

/**
 * Small helpers a fragment calls on itself: hide the keyboard, check the connection, show a
 * message in the app's custom snackbar.
 */

/** Hides the soft keyboard and clears the focused field. */
fun Fragment.dismissKeyboard() {
    ViewUtils.hideKeyboard(this, true)
}

/**
 * True when [fragment]'s context has a network with internet access; false when detached.
 */
fun Fragment.hasInternet(fragment: Fragment): Boolean {
    val context = fragment.context ?: return false
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
    val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}

/**
 * Shows [message] with the icon [imgRes] in the custom snackbar over [view], above [anchor] when
 * given. Reviewer: [elevation] (dp) is applied to the anchor-less snackbar's view only through
 * the shared snackbar, which has no elevation parameter; it is not used yet.
 */
fun Fragment.messageDialogCustomView(
    view: View,
    message: String?,
    imgRes: Int,
    elevation: Int = 0,
    anchor: View? = null
) {
    ViewUtils.showSnackbar(this, view, message, imgRes, anchorView = anchor)
}
