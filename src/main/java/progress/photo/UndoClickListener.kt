package progress.photo

import android.view.View
// Pa.j_2 taken as Material's Snackbar and its a(3) as dispatchDismiss(DISMISS_EVENT_MANUAL = 3), which is what
// dismiss() does (guess: the class has no other callers to confirm it).
import com.google.android.material.snackbar.Snackbar

class UndoClickListener(
    val onUndoAction: Function0<Any?>,
    val snackbar: Snackbar,
    val caseIndex: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Every caseIndex behaves the same way: the undo action runs first, then the snackbar is dismissed.
        when (caseIndex) {
            0, 1, 2 -> {
                onUndoAction()
                snackbar.dismiss()
            }
            else -> {
                onUndoAction()
                snackbar.dismiss()
            }
        }
    }
}
