package extensions

import android.view.View
import androidx.fragment.app.Fragment
import utils.ViewUtils

/**
 * The app's custom snackbar with [message] and [icon] over [view] for [fragment], kept above
 * [scrollToThis] when given (the database tab anchors it above its bottom views).
 */
fun showSnackbar(fragment: Fragment, view: View, message: String?, icon: Int? = null, scrollToThis: View? = null) =
    ViewUtils.showSnackbar(fragment, view, message, icon, anchorView = scrollToThis)
