/*
 * Reads the drag offsets, selected label, period and scroll offset from the shared chart state. It
 * passes them, together with the widget id from the UI state, the entries and the showPoints flag,
 * to the view model's updateChartInfo. When the view model is null, no update is made, but the log
 * line is still written.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose

import android.util.Log
import app.chart3.ChartEntry
import app.chart3.ChartState
import app.nutrition.progress.ProgressTrackerViewModel
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.FullScreenChartUiState
import java.time.LocalDate

class CenterSnapHelper(
    private val chartParams: ChartState,
    private val chartView: ProgressTrackerViewModel?,
    private val uiState: FullScreenChartUiState,
    private val lines: List<ChartEntry>,
    private val showPoints: Boolean
) {

    fun setChartInfo() {
        // Convert each offset to a LocalDate.
        val ogOffsetStart = LocalDate.ofEpochDay(chartParams.dragOffset.g().toLong())
        val currentOt = LocalDate.ofEpochDay(chartParams.rawDragOffset.g().toLong())
        // Call the ViewModel to update the chart.
        chartView?.updateChartInfo(
            chartDetail = uiState.selectedWidgetId,
            startDate = ogOffsetStart,
            endDate = currentOt,
            listPoints = lines,
            selectedPoint = chartParams.selectedLabel,
            period = chartParams.period,
            showPoints = showPoints,
            xViewport = chartParams.scrollOffset.g()
        )
        Log.d("MultiLineChart", "multiLineData -> setting chart info data")
    }
}
