package app.calendar

import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.MultipleDaysCalendar
import java.util.Date

/**
 * The day's column in its week row: 1 for Monday to 7 for Sunday (the calendar's weeks start on
 * Monday, see MultipleDaysCalendar.fetchCalendarDays).
 */
val MultipleDaysCalendar.position: Int
    get() = DateUtils.dayOfWeek(date)

/**
 * Whether the calendar greys out the day whatever the selection. (Guess: a day already past,
 * i.e. before today, which a plan can no longer start on.)
 */
fun DateUtils.isFlaggedDate(date: Date): Boolean = startOfDay(date) < today()
