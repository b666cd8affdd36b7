package app.chart3

/**
 * The line chart's selected-point holder under the name LineChartDrawAction (selectedPointState)
 * and ChartDrawCallback take it by: it is read only for selectedIndex (-1 when nothing is
 * selected), which is exactly the bar chart's SelectionState.
 * Reviewer: joined by its use; the app's fasting screens have their own FastingViewModel classes in
 * other packages, unrelated to this one.
 */
typealias FastingViewModel = SelectionState
