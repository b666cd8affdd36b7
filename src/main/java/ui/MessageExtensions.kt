package ui

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import utils.ViewUtils

/** The app's snackbar with [message] (and the icon [drawableId]) on [view], raised from this activity. */
fun Activity.showActivityMessage(view: View, message: String?, drawableId: Int? = null) =
    ViewUtils.showSnackbar(this, view, message, drawableId)

/** The app's snackbar with [message] (and the icon [drawableId]) on [view], raised from this fragment. */
fun Fragment.showFragmentMessage(view: View, message: String?, drawableId: Int? = null) =
    ViewUtils.showSnackbar(this, view, message, drawableId)
