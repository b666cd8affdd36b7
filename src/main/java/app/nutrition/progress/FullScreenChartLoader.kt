/*
 * Switches the full-screen chart to a new frequency and reloads its data off the main thread.
 */
package app.nutrition.progress

import androidx.lifecycle.viewModelScope
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.chart.ViewMode as ChartFrequency

fun loadFullScreenChart(
    viewModel: ProgressTrackerViewModel,
    startDate: LocalDate,
    endDate: LocalDate,
    chartType: ChartFrequency
) {
    // The old view mode is read before the update overwrites it, so loadChartData receives the
    // previous type.
    val currentChartType = viewModel.fullScreenChartState.value.viewMode
    viewModel.fullScreenChartState.update { it.copy(viewMode = chartType) }
    // Runs on IO within viewModelScope, so clearing the view model cancels the load.
    viewModel.viewModelScope.launch(Dispatchers.IO) {
        viewModel.loadChartData(startDate = startDate, endDate = endDate, previousChartType = currentChartType)
    }
}
