package app.progress.charts

/**
 * The full-screen chart's period under the name UiActionLambda2 uses (ChartPeriod.CUSTOM for a
 * picked date range): the progress trend period, as app.chart3.ChartPeriod also names it.
 */
typealias ChartPeriod = app.chart3.ProgressTrendType
