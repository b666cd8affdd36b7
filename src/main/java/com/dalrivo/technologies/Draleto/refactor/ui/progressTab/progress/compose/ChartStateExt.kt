package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose

import app.chart3.ChartState
import app.chart3.ProgressTrendType

/**
 * The chart's current period under the name the full-screen chart reads it by (the period tabs,
 * the axis label format and the custom-range checks): ChartState.period.
 */
val ChartState.selectedPeriod: ProgressTrendType
    get() = period
