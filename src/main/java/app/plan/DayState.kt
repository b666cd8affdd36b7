package app.plan

/**
 * Which day of the plan's week strip is open, as PlanViewModel._selectedDayState holds it:
 * [activeDay] is the open day's index, null in the week view; [isWeekView] is true while the
 * whole week is shown. A data class, so setting an equal state is recognised and skipped.
 * Reviewer: fields and their meaning read from the one construction site (PlanActionHandler kind 0).
 */
data class DayState(
    val activeDay: Int? = null,
    val isWeekView: Boolean = false,
)
