/*
 * Dismisses the wrapped dialog when a view is clicked, so one listener class can be reused at
 * several click sites that pass an integer kind.
 */
package app.ui.callbacks

import android.app.Dialog
import android.view.View

class DialogDismissListener(
    private val dialog: Dialog,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Every kind, including values outside 0 to 15, reaches the same dismiss call, so the kind
        // passed in never changes the result.
        when (kind) {
            0 -> dialog.dismiss()
            1 -> dialog.dismiss()
            2 -> dialog.dismiss()
            3 -> dialog.dismiss()
            4 -> dialog.dismiss()
            5 -> dialog.dismiss()
            6 -> dialog.dismiss()
            7 -> dialog.dismiss()
            8 -> dialog.dismiss()
            9 -> dialog.dismiss()
            10 -> dialog.dismiss()
            11 -> dialog.dismiss()
            12 -> dialog.dismiss()
            13 -> dialog.dismiss()
            14 -> dialog.dismiss()
            15 -> dialog.dismiss()
            else -> dialog.dismiss()
        }
    }

}
