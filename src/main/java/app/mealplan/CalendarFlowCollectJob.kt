package app.mealplan

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine

/**
 * Collects the calendar data together with the meal plan while the fragment's view is at least started.
 */
class CalendarFlowCollectJob(
    private val fragment: MealPlanBuilderFragment,
) {
    suspend fun run(scope: CoroutineScope) {
        val viewModel = fragment.viewModel
        // combine emits nothing until both flows have emitted. After that it pairs each new value
        // with the latest of the other as Pair(calendar, mealPlan).
        viewModel.calendarFlow.combine(viewModel.mealPlanFlow, ::Pair).flowWithLifecycle(
                    fragment.viewLifecycleOwner.lifecycle,
                    Lifecycle.State.STARTED,
                ).collect(MealPlanBuilderCollector(scope, fragment, 6))
    }
}
