package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass

import app.chart3.LineChartData

/**
 * The chart series of one widget on the full-screen chart: the main and secondary series by day,
 * and the same two grouped by month.
 */
data class FullScreenWidgetData(
    val mainChartData: LineChartData? = null,
    val secondaryChartData: LineChartData? = null,
    val groupByMonthChartData: LineChartData? = null,
    val groupByMonthSecondaryChartData: LineChartData? = null
)
