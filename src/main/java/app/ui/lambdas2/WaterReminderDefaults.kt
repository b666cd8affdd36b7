package app.ui.lambdas2

import java.util.Calendar
import java.util.Date

// The default water reminder window, 09:00 to 21:00 today on whole minutes: the same default range
// the water screens write when a reminder interval gets no end time yet (WaterReminderCallback,
// HoursIntervalClickListener). Used by the planner's water sheet handlers (PlanEventHandler,
// PlanStartupAction) when the interval changes to or from a single daily reminder.

/** Today at 09:00:00.000: when water reminders start by default. */
fun defaultStartTime(): Date = todayAt(9)

/** Today at 21:00:00.000: when water reminders end by default. */
fun defaultEndTime(): Date = todayAt(21)

private fun todayAt(hourOfDay: Int): Date =
    Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, hourOfDay)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.time
