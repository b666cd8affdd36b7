package createitem

import ui.bottomsheet.CreateItemDialog

/**
 * Buttons of the creation error dialog of [CreateItemDialog]: both (kind 4 and 5) close the sheet,
 * so the user can try again from the search.
 */
class CreateItemActions(private val dialog: CreateItemDialog, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        if (dialog.isAdded) {
            dialog.dismiss()
        }
        return Unit
    }
}
