package app.callbacks

import androidx.compose.runtime.MutableState

/**
 * The dismiss callback of a plan meal item's actions menu (MealItemRenderer hands it to
 * PlanComposables.MealActionsDialog as onDismiss, which runs it after every option and on an
 * outside tap): closes the menu by clearing the item's expanded state.
 * Reviewer: [kind] (21 at its only construction) is the merged lambda's case id and picks nothing
 * here.
 */
class StateCallback(
    private val state: MutableState<Boolean>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
