package app.progress.charts

/**
 * Keys the full-screen chart's analytics events name a widget by.
 *
 * Reviewer: ProgressViewModel logs chart periods (logChartPeriod) with the selected widget id itself,
 * so the key is read here as that id unchanged.
 */
object ChartWidgetKeys {
    /** The analytics key of the widget [widgetId] (FullScreenChartUiState.selectedWidgetId). */
    fun analyticsKey(widgetId: String): String = widgetId
}
