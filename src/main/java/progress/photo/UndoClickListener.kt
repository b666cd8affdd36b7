package progress.photo

import android.view.View

class UndoClickListener(
    val onUndoAction: Function0<Unit>,
    val snackbar: Pa.j_2,
    val caseIndex: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Every caseIndex behaves the same way: the undo action runs first, then a(3).
        when (caseIndex) {
            0, 1, 2 -> {
                onUndoAction()
                snackbar.a(3)
            }
            else -> {
                onUndoAction()
                snackbar.a(3)
            }
        }
    }
}
