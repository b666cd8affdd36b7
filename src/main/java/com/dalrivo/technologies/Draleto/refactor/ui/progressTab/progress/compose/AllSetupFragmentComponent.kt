/*
 * Pushes a new list of chart entries into a Compose state and brings the shared chart state in
 * line with it. The period is set to the selected one, scrolling goes back to 0 and the last entry
 * becomes the selected label.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose

import android.util.Log
import app.chart3.ChartEntry
import app.chart3.ChartState
import app.chart3.ProgressTrendType
import androidx.compose.runtime.MutableState

class AllSetupFragmentComponent (
    private val lineDataList: List<ChartEntry>,
    private val chartStateHolder: ChartState,
    private val selectedPeriod: ProgressTrendType,
    private val lineDataState: MutableState<List<ChartEntry>>,

){

    fun update() {
        // Update the line data state
        lineDataState.value = lineDataList

        // Reset chart state
        chartStateHolder.apply {
            period = selectedPeriod
            scrollOffset.intValue = 0
            // An empty list makes the selected label null.
            selectedLabel = lineDataList.lastOrNull()
        }

        Log.d("MultiLineChart", "multiLineData -> ${lineDataList.map { it.xValue }}")

    }

}
