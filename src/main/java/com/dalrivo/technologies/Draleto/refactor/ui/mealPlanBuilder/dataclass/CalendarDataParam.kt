package com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.dataclass

/**
 * Tells the plan builder's calendar which day changed: [currentDailyrecordId] is that day's record,
 * and [forceUpdateCurrentDate] asks the calendar to redraw it before the week list reloads.
 */
data class CalendarDataParam(
    val currentDailyrecordId: String = "",
    val forceUpdateCurrentDate: Boolean = false
)
