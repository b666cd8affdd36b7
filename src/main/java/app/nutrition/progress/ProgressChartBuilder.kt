/*
 * Builds a line chart for each view model label, plus water, steps and sleep, from the given
 * records, then writes every chart into one copy of the full-screen chart state; only steps also
 * gets a summary.
 */
package app.nutrition.progress

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import java.util.ArrayList
import app.chart3.LineChartData
import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.DailyRecordImmutableProgressTracker

internal class ProgressChartBuilder(
    private val dailyRecords: List<DailyRecordImmutableProgressTracker>, // the records as the view model's chart builders take them
    private val viewModel: ProgressTrackerViewModel
) {
    suspend fun build() {
        val records = dailyRecords
        DateUtils.logSize(records.size, "set fullScreenCharData for dailyRecords -> ", "aggregateByMonth")
        val chartsByLabel = mutableMapOf<String, LineChartData?>()
        for (label in viewModel.labels) {
            // Each label chart is built against the current ui state; a null result stays in the
            // map and is still passed to the update below.
            chartsByLabel[label] = viewModel.buildNutrientChart(label, viewModel.uiState.value, records)
        }
        // Water is built outside the label loop, so it is added even when labels lacks it; if
        // labels also holds "water", that chart is built and written twice.
        val waterChart = viewModel.buildNutrientChart("water", viewModel.uiState.value, records)
        val stepsChart = viewModel.buildStepsChart(records)
        val sleepChart = viewModel.buildSleepChart(records)
        // Unchanged copy of the current state that every chart is written into
        val fullScreenChartUiState = viewModel.fullScreenChartState.value.copy()
        for ((label, chart) in chartsByLabel) {
            viewModel.updateFullScreenChart(fullScreenChartUiState, label, chart)
        }
        viewModel.updateFullScreenChart(fullScreenChartUiState, "water", waterChart)
        viewModel.updateFullScreenChartWithSummary(
            fullScreenChartUiState,
            "steps",
            stepsChart,
            viewModel.chartSummary(stepsChart, "steps")
        )
        viewModel.updateFullScreenChart(fullScreenChartUiState, "sleep", sleepChart)
    }
}
