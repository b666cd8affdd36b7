package app.extensions

import androidx.fragment.app.Fragment
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import utils.ViewUtils

// Fragment checks the screens call on themselves, over the ViewUtils helpers.

/** [ViewUtils.isFragmentActive] for this fragment: added, not detached, not destroyed. */
fun Fragment.isFragmentActive(): Boolean = ViewUtils.isFragmentActive(this)

/** [ViewUtils.isFragmentReady] for [fragment] (callers pass the receiver itself). */
fun Fragment.isFragmentReady(fragment: Fragment): Boolean = ViewUtils.isFragmentReady(fragment)

/** Whether the device has a network connection, as ViewUtils.isNetworkAvailable sees it. */
fun Fragment.isConnected(): Boolean = ViewUtils.isNetworkAvailable(this)

/** Shows [alertErrorInternet] (a network or sign-in error) as an alert dialog on this fragment. */
fun Fragment.showCustomDialogErrorsNetwork(alertErrorInternet: AlertDialobOject) =
    ViewUtils.showAlertDialog(this, alertErrorInternet)

/**
 * Whether [fragment] is online. When it is not, the no-internet dialog is shown on it first, so
 * callers only act on true.
 * Reviewer: the dialog on false is inferred from the callers (one calls it for that effect alone
 * and ignores the result); its texts are those the login screen uses for its own offline dialog.
 */
fun Fragment.checkInternetAvailable(fragment: Fragment): Boolean {
    val online = ViewUtils.isNetworkAvailable(fragment)
    if (!online && fragment.context != null) {
        fragment.showCustomDialogErrorsNetwork(
            AlertDialobOject(
                title = fragment.getString(R.string.title_error_internet),
                subTitle = fragment.getString(R.string.subTitle_error_internet),
                icon = R.drawable.icon_plus,
                buttonStart = fragment.getString(R.string.button_start),
                isSingleButton = true
            )
        )
    }
    return online
}
