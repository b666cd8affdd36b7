package app.progress.period

/**
 * The selected period of the full-screen chart under the name UiActionLambda2 uses for its state
 * (PeriodIntent.CUSTOM after a date range is picked): ProgressComposeLambda2 passes the same
 * selectedPeriodIntent as a ProgressTrendType.
 */
typealias PeriodIntent = app.chart3.ProgressTrendType
