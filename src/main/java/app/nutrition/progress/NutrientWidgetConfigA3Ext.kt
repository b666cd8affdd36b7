package app.nutrition.progress

import macros.RangeStatus

/**
 * How ChartStateUpdater shows a widget's target under the average: CALORIES and MACRO as a
 * lower - upper band worked out from the target, MIN as "at least" the target, MIN_MAX as the
 * target alone in the upper slot (an "at most" limit).
 */
enum class RangeKind { CALORIES, MACRO, MIN, MIN_MAX }

/** The widget's [NutrientRangeType] under ChartStateUpdater's names (MAX_ONLY is shown as MIN_MAX). */
val NutrientWidgetConfig.rangeKind: RangeKind
    get() = when (rangeType) {
        NutrientRangeType.CALORIES_RANGE -> RangeKind.CALORIES
        NutrientRangeType.MACRO_RANGE -> RangeKind.MACRO
        NutrientRangeType.MIN_ONLY -> RangeKind.MIN
        NutrientRangeType.MAX_ONLY -> RangeKind.MIN_MAX
    }

/** The status of a range's average against the range's average target, rated as one day's intake. */
fun NutrientWidgetConfig.isOnTrackForAvg(average: Double, averageTarget: Double): RangeStatus? =
    rangeStatus(average, averageTarget)
