package charts

/**
 * The full-screen line chart's period under the name ProgressChartComposables uses: the progress
 * trend period (app.chart3.ProgressTrendType), which ProgressComposeLambda2 hands to
 * renderFullScreenChart as selectedPeriodIntent. CUSTOM is the picked date range.
 */
typealias ChartPeriodFilter = app.chart3.ProgressTrendType
