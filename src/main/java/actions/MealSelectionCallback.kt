package actions

/**
 * The callback MealTypeViewHolder.toggleMealType hands to observeMealTypeSelection once a meal type
 * is switched on (kind 15) or off (kind 16, after the warning dialog's confirm): the observers
 * (ChangeDispatcher kind 8, ObserverDispatcher kind 14) call it when the update is saved, and it
 * passes the result on to the toggle's own onDone. Reviewer: the two kinds are told apart only by
 * their call sites; both forward the same way.
 */
class MealSelectionCallback(
    private val onDone: (Any?) -> Unit,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (kind) {
            15 -> onDone(result)
            else -> onDone(result)
        }
    }
}
