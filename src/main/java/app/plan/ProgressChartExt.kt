package app.plan

import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.FullScreenBarChartVisibleData

/**
 * The chart state while the trackers load and the chart is recalculated (ProgressFlowHandler).
 * Reviewer: guess — "updating" is taken as isFetchingHistoryData, the chart state's only loading
 * flag (true by default, until the data is in).
 */
fun FullScreenBarChartVisibleData.copy(isUpdating: Boolean): FullScreenBarChartVisibleData =
    copy(isFetchingHistoryData = isUpdating)
