/*
 * Holds a plan item, its new toggle value and meal-type label.
 */
package app.ui.compose2

data class PendingMealToggle(
    val item: EditPlanItem,
    val newValue: Boolean,
    val mealTypeLabel: String
)
