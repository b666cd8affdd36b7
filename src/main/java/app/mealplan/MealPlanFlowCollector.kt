/*
 * Collects the fragment's meal plan flow into a PlanFlowCollector built for this fragment, only
 * while its view lifecycle is at least STARTED.
 */
package app.mealplan

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderFragment

suspend fun MealPlanBuilderFragment.collectPlanFlow() {
    obvaBexViewModel.mealPlanFlow
        .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
        .collect(PlanFlowCollector(this))
}
