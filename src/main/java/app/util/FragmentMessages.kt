package app.util

import android.view.View
import androidx.fragment.app.Fragment
import utils.ViewUtils

/** A snackbar with [message] anchored on [view] (ViewUtils.showSnackbar). */
fun showSnackbar(fragment: Fragment, view: View, message: String?) {
    ViewUtils.showSnackbar(fragment, view, message)
}

/** An error message for the user (ViewUtils.showErrorMessage). */
fun showErrorMessage(fragment: Fragment, message: String?) {
    ViewUtils.showErrorMessage(fragment, message)
}
