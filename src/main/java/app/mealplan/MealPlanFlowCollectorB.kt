/*
 * Collects the builderEvents flow of the fragment's meal plan view model into a
 * MealPlanBuilderCollector with case 9, only while the view lifecycle is at least STARTED.
 */
package app.mealplan

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderFragment

class MealPlanFlowCollectorB(private val fragment: MealPlanBuilderFragment) {
    suspend fun collectFlow() {
        val mealPlanBuilderStateFlow2 = fragment.getMealPlanViewModel().builderEvents
        // Collection stops below STARTED and restarts on return, so this call suspends until the
        // view lifecycle is destroyed.
        mealPlanBuilderStateFlow2
            .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .collect(MealPlanBuilderCollector(fragment,  9))
    }
}
