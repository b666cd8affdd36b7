package barchart

/**
 * What one bar of the bar chart stands for (helpers.ComposeUtilsKt's findIndexForDate switches on
 * the ordinal): a day (ordinal 0, one slot per day of the visible range) or a month (ordinal 1,
 * twelve slots over the start date's year). ProgressChartComposables passes MONTH for its yearly
 * chart and DAY otherwise.
 */
enum class ChartInterval {
    DAY,
    MONTH,
}
