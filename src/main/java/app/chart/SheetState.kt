package app.chart

/**
 * The Material 3 bottom sheet state and its anchors under the package the chart sheet's
 * accessibility actions (ChartTapHandler kind 0: dismiss, expand, collapse) and the plan notes'
 * hide-sheet job name them from.
 */
typealias SheetState = androidx.compose.material3.SheetState

/** The Material 3 bottom sheet anchors (Hidden, Expanded, PartiallyExpanded). */
typealias SheetValue = androidx.compose.material3.SheetValue
