package app.progress

import app.nutrition.progress.ProgressTrackerViewModel
import app.progress.charts.ChartPeriod
import java.time.LocalDate
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The IO block UiActionLambda2 launches once a custom date range is picked on the full-screen
 * chart: reloads the open widget's chart for startDate..endDate with the current view mode, as
 * ProgressTrackerViewModel.onCustomRangeSelected does. [period] is CUSTOM there and does not change
 * the load; the continuation argument is unused.
 */
fun LoadChartRangeTask(
    viewModel: ProgressTrackerViewModel,
    startDate: LocalDate,
    endDate: LocalDate,
    period: ChartPeriod,
    continuation: Continuation<*>?,
): suspend CoroutineScope.() -> Unit = {
    viewModel.loadChartData(startDate, endDate, viewModel.fullScreenChartState.value.viewMode)
}
