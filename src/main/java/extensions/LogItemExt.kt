package extensions

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import utils.ViewUtils

// Helpers LogItemBottomSheet calls on itself and on its root view (area s11d4).

/**
 * Shows [alertDialog] (title, description, the two buttons and their actions) as the app's alert
 * dialog on this fragment, as showCustomDialogErrorsNetwork (app.extensions) does for the network
 * errors.
 */
fun Fragment.showCustomDialog(alertDialog: AlertDialobOject) =
    ViewUtils.showAlertDialog(this, alertDialog)

/**
 * Calls [onKeyboardVisibilityChanged] on every layout pass of this view with whether the soft
 * keyboard covers it: more than 15% of the view's height lies below the visible window frame (the
 * view's bottom on screen against the frame's bottom). The listener is never removed.
 */
fun View.observeKeyboardVisibility(onKeyboardVisibilityChanged: (Boolean) -> Unit) {
    val root = this
    root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val rect = Rect()
            root.getWindowVisibleDisplayFrame(rect)
            val location = IntArray(2)
            root.getLocationOnScreen(location)
            val keypadHeight = location[1] + root.height - rect.bottom
            onKeyboardVisibilityChanged(keypadHeight > root.height * 0.15)
        }
    })
}
