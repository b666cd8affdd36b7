package app.chart3

/**
 * How ChartStyle's x-axis labels show their dates. Only the day-and-month form (ChartStyle's
 * default) is named by the code.
 */
enum class LabelFormat {
    DAY_AND_MONTH
}
