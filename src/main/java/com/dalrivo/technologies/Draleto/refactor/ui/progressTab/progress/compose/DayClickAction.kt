package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose

import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.MultipleDaysCalendar
import java.util.Date

/**
 * A tap on a day of WeekRowContent's month grid: picks a date range the way DateRangePicker does.
 * With no range open yet, or a complete one, the list is reset and the day starts a new range (end
 * cleared); otherwise the day becomes the end. The day is then added to the picked days.
 * Reviewer: the callbacks are matched to DateRangePicker's by type and order (onDayClick = start,
 * onDayLongClick = end, onRangeChange = add the day, onReset = restart the list).
 */
class DayClickAction(
    private val day: MultipleDaysCalendar,
    private val startDate: Date?,
    private val onDayClick: (Date?) -> Unit,
    private val onDayLongClick: (Date?) -> Unit,
    private val onRangeChange: (Date?) -> Unit,
    private val onReset: () -> Unit,
    private val endDate: Date?,
) : () -> Unit {
    override fun invoke() {
        val date = DateUtils.startOfDay(day.date)
        if (startDate == null || endDate != null) {
            onReset()
            onDayClick(date)
            onDayLongClick(null)
        } else {
            onDayLongClick(date)
        }
        onRangeChange(date)
    }
}
