/*
 * Dismisses the wrapped dialog when invoked, whatever the kind value.
 */
package paywall

import android.app.Dialog

class DialogDismissAction(
    private val kind: Int,
    private val dialog: Dialog,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> dialog.dismiss()
            else -> dialog.dismiss()
        }
    }
}
