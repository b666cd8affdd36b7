package app.chart3

/**
 * How the bar chart lays out its bars (BarChartDrawLambda): DAILY gives one slot per visible day,
 * WEEKLY gives twelve fixed slots, one per 7 days.
 */
enum class BarGrouping {
    DAILY,
    WEEKLY,
}

/** The bar layout under the name the drag and tap handlers use. */
typealias ChartLayout = BarGrouping
