/*
 * Handles a dropdown item click. It dismisses the dropdown, reports a meal slot name chosen by the
 * meal's id, and stores the day index and text as the shared meal when a share view model is
 * present.
 */
package app.taldaria

import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.ui.compose.DropDownItem
import app.share2.Meal as ShareMeal

private class MealDropdownClickLambda(
    private val onDismissListener: () -> Unit,
    private val meal: Meal,
    private val onMealSelected: (String) -> Unit,
    private val composeParams: ComposeParams,
    private val dayIndex: Int,
    private val text: String,
) : (DropDownItem) -> Unit {
    override fun invoke(item: DropDownItem) {
        onDismissListener()
        // The clicked item itself is not read; ids outside 0 to 4 report no slot, but the shared
        // meal is still set.
        when (meal.id) {
            0 -> onMealSelected("breakfast")
            1 -> onMealSelected("snacks")
            2 -> onMealSelected("lunch")
            3 -> onMealSelected("snacks2")
            4 -> onMealSelected("dinner")
        }
        composeParams.shareViewModel?.let {
            it.shareMeal.value = ShareMeal(
                dayIndex.toString(), text
            )
        }
    }
}
