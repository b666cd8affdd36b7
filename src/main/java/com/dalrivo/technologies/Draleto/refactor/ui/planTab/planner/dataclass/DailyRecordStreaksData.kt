package com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass

/**
 * Averages over a run of days, shown by the perfect-week screens (StreakChartContent's calories
 * gauge): the calorie range (lower and upper target) and the calories consumed. An average of no
 * days is NaN (the perfect-week summary checks lowerTargetAverage.isNaN()).
 */
data class DailyRecordStreaksData(
    val lowerTargetAverage: Double = 0.0,
    val upperTargetAverage: Double = 0.0,
    val consumedCaloriesAverage: Double = 0.0
)
