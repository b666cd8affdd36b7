package app.plantab

import app.plan.PlanViewModel
import app.plan.handleStreakCoroutine
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * On menu start (on IO): recomputes the logged-day and perfect-day streaks for the shown day and
 * stores the streak widget data, which the menu's widget updates read next.
 */
class TrackingCoroutine(
    private val viewModel: PlanViewModel,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        handleStreakCoroutine(viewModel, viewModel.planUiState.value.dailyRecord)
    }
}
