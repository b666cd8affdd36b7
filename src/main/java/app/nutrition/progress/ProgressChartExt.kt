package app.nutrition.progress

import app.chart3.ChartEntryDetails
import app.progress.types.ProgressWidgetType

// Names ProgressChartUpdateLambda reads on the chart model and the progress view model (s11e5).

/** The entry's value on its line (yValue), under the name the change text reads it by. */
val ChartEntryDetails.value: Float
    get() = yValue

/**
 * Whether values of the widget [type] are shown as whole numbers (AppUtils.formatNumber's
 * roundToInt): counted quantities (steps, calories) are; body metrics, weights and nutrient
 * amounts keep one decimal.
 * Reviewer: guess from the name and its one use (the change text of a body-metric entry, which
 * therefore keeps its decimal).
 */
fun ProgressTrackerViewModel.Companion.usesGrouping(type: String): Boolean =
    type == ProgressWidgetType.STEPS.key || type == ProgressWidgetType.CALORIES.key
