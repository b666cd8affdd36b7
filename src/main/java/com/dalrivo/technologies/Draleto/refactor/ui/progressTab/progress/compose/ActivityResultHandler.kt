/*
 * Starts a chart data load on the view model only when the chart is not yet loaded. load()
 * launches vm.loadChartData on the view model's own scope with the Default dispatcher, so the work
 * runs off the main thread and follows the view model's lifetime.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose

import androidx.lifecycle.viewModelScope
import app.chart3.LineChartData
import app.chart3.ProgressTrendType
import app.nutrition.progress.ProgressTrackerViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.time.LocalDate

class ActivityResultHandler(
    private val isLoaded: Boolean,
    private val viewModel: ProgressTrackerViewModel?,
    private val chartDataState: LineChartData?,
    private val periodDataState: LineChartData?,
    private val chartPeriod: ProgressTrendType,
    private val startDate: LocalDate,
    private val endDate: LocalDate
) {

    fun load() {
        // Nothing happens when isLoaded is true or when viewModel is null.
        if (!isLoaded) {
            viewModel?.let { vm ->
                vm.viewModelScope.launch(Dispatchers.Default) {
                    // A null chartDataState becomes an empty LineChartData, while a null
                    // periodDataState is passed on as null.
                    vm.loadChartData(
                        baseData = chartDataState ?: LineChartData(emptyList()),
                        portionData = periodDataState,
                        chartPeriod = chartPeriod,
                        startDate = startDate,
                        endDate = endDate
                    )
                }
            }
        }
    }

}
