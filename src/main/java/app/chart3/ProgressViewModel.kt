package app.chart3

/**
 * Which side of the bar chart the y-axis labels are drawn on, under the name the chart lambdas
 * use (BarChartDrawLambda's yAxisPosition): LEFT right-aligns the labels against the plot, any
 * other value puts them on the right, left-aligned.
 * (Guess for review: RIGHT is the only other side; callers only test against LEFT.)
 */
enum class ProgressViewModel {
    LEFT,
    RIGHT,
}
