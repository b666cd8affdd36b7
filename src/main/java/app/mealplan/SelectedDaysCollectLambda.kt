/*
 * Collects the fragment view model's planData into a case 0 SelectedDaysCollector, which refreshes
 * the selected days whenever non-null plan data arrives.
 */
package app.mealplan

import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderSelectedRangeDaysFragment
import kotlinx.coroutines.CoroutineScope

class SelectedDaysCollectLambda(
    val fragment: MealPlanBuilderSelectedRangeDaysFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.getViewModel().planData.collect(SelectedDaysCollector(fragment, 0))
    }
}
