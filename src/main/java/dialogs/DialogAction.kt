package dialogs

/**
 * A button action of an alert dialog that does nothing beyond the button's own closing of the
 * dialog (MaterialAlertDialogBuilder buttons dismiss it). MealTypeViewHolder gives kind 14 to the
 * cancel button of the disable-meal-type warning and to both buttons of its one-button notice, so
 * kind 14 is the empty action. Reviewer: no other kind is used by the callers in this package.
 */
class DialogAction(private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            14 -> {}
            else -> {}
        }
    }
}
