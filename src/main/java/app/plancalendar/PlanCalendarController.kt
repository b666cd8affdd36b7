package app.plancalendar

import java.util.Date

/**
 * Drives the plan screen's calendar strip: the plan actions keep one in a state and call it when
 * the user taps "today".
 * Reviewer: written from its calls only (ActionRunner's default case); no implementation is in the tree.
 */
interface PlanCalendarController {
    /** Scrolls the calendar back to today's date (today is already the selected day). */
    fun scrollToToday()

    /** Makes [date]'s day the selected day of the calendar. */
    fun selectDate(date: Date)
}
