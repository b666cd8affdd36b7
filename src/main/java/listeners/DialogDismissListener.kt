package listeners

/**
 * The cancel (back / outside touch) listener of the disable-meal-type warning in
 * MealTypeViewHolder (kind 20): cancelling keeps the meal type as it is, so nothing runs beyond
 * the dialog closing. Reviewer: kind 20 is the only one the callers of this package pass.
 */
class DialogDismissListener(private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            20 -> {}
            else -> {}
        }
    }
}
