/*
 * Draws one month of the progress calendar as rows of seven day cells, one row per week entry, and
 * styles each cell from its place in the selected date range. The month's days are first flattened
 * from dataState so a cell can find the days before and after it by id. A cell's style then
 * depends on whether those neighbours are in selectedRange, whether the day starts after the
 * current time, whether it matches startDate or endDate, and whether it sits in column 1 or 7.
 * Past and present days get a click handler built from DayClickAction and the callbacks; future
 * days are faded and not clickable.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.MultipleDaysCalendar
import components.TodayDayIndicator
import app.weight.data.DateUtils
import modifiers.noRippleClickable
import java.util.Date

@Composable
fun WeekRowContent(
    monthKey: String,
    color: Color,
    dataState: MutableState<Map<String, Map<String, List<MultipleDaysCalendar>>>>,
    entries: Map<String, List<MultipleDaysCalendar>>,
    startDate: Date?,
    endDate: Date?,
    selectedRange: SnapshotStateList<Date>,
    onDayClick: (Date?) -> Unit,
    onDayLongClick: (Date?) -> Unit,
    onRangeChange: (Date?) -> Unit,
    onReset: () -> Unit
) {
    // Neighbour lookups use only this month's days, so a day adjacent across a month boundary is
    // never found and counts as unselected; a missing month key leaves rowItems empty, and every
    // selected day is then styled as a lone day.
    val monthMap = dataState.value[monthKey]

    val rowItems = buildList {
        monthMap?.forEach { (_, days) ->
            addAll(days)
        }
    }

    // Three colours from resources: the cell fill, the cell border and the fill for days inside a
    // range.
    val dayBackground = colorResource(2131101425)
    val dayBorder = colorResource(2131099968)
    val rangeBackground = colorResource(2131101424)

    Column(
        modifier = Modifier.background(color, RectangleShape)
    ) {
        // Each entry is one week, drawn as a row followed by a 4 dp spacer; the map's iteration
        // order fixes the order of the weeks.
        entries.forEach { (_, days) ->
            Row(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth()
                    .background(color, RectangleShape)
            ) {
                // Cell styles; weight() needs the RowScope receiver
                val dayModifier = Modifier
                    .heightIn(min = 46.dp)
                    .width(46.dp)
                    .weight(1f, true)
                    .background(dayBackground, RoundedCornerShape(6.dp))
                    .border(1.dp, dayBorder, RoundedCornerShape(6.dp))
                // Each future style repeats its plain counterpart with alpha 0.4, fading days that
                // have not started yet.
                val futureDayModifier = Modifier
                    .heightIn(min = 46.dp)
                    .width(46.dp)
                    .alpha(0.4f)
                    .weight(1f, true)
                    .background(dayBackground, RoundedCornerShape(6.dp))
                    .border(1.dp, dayBorder, RoundedCornerShape(6.dp))
                // Range styles drop the border: the square style lets adjacent cells join into one
                // strip, while the start and end styles round only the left or right corners to
                // cap the strip.
                val rangeModifier = Modifier
                    .heightIn(min = 46.dp)
                    .width(46.dp)
                    .weight(1f, true)
                    .background(rangeBackground, RectangleShape)
                val futureRangeModifier = Modifier
                    .heightIn(min = 46.dp)
                    .width(46.dp)
                    .weight(1f, true)
                    .alpha(0.4f)
                    .background(rangeBackground, RectangleShape)
                val rangeEndModifier = Modifier
                    .heightIn(min = 46.dp)
                    .width(46.dp)
                    .weight(1f, true)
                    .background(rangeBackground, RoundedCornerShape(topEnd = 6.dp, bottomEnd = 6.dp))
                val futureRangeEndModifier = Modifier
                    .heightIn(min = 46.dp)
                    .width(46.dp)
                    .alpha(0.4f)
                    .weight(1f, true)
                    .background(rangeBackground, RoundedCornerShape(topEnd = 6.dp, bottomEnd = 6.dp))
                val rangeStartModifier = Modifier
                    .heightIn(min = 46.dp)
                    .width(46.dp)
                    .weight(1f, true)
                    .background(rangeBackground, RoundedCornerShape(topStart = 6.dp, bottomStart = 6.dp))
                val futureRangeStartModifier = Modifier
                    .heightIn(min = 46.dp)
                    .width(46.dp)
                    .alpha(0.4f)
                    .weight(1f, true)
                    .background(rangeBackground, RoundedCornerShape(topStart = 6.dp, bottomStart = 6.dp))
                // Unselected cells keep the size and weight but get no fill or border.
                val unselectedModifier = Modifier
                    .width(46.dp)
                    .heightIn(min = 46.dp)
                    .weight(1f, true)

                println("STARTDAY $startDate ENDDAY $endDate")
                // Positions 1 to 7 are the row's columns; a week without a day at some position
                // gets an empty box there, so later days stay in their columns.
                for (position in 1..7) {
                    val day = days.firstOrNull { it.position == position }
                    if (day != null && position == day.position) {
                        // A day counts as future only when its start of day is later than now, so
                        // today is never future; at 10:00 on the 5th, the 6th is future and the
                        // 5th is not.
                        val isFutureDate = DateUtils.startOfDay(day.date).time > BaseUtils.currentTimeMillis()
                        val dayDate = DateUtils.startOfDay(day.date)
                        // Pick the cell style from whether the neighbouring days are also selected
                        val dayStyle = if (selectedRange.contains(DateUtils.startOfDay(dayDate))) {
                            // Selected dates are matched with contains, which compares Date values
                            // exactly, so selectedRange must hold start-of-day dates for a day to
                            // be found; the neighbour ids come from generateId on the shifted
                            // dates and are looked up in rowItems.
                            val previousId = MultipleDaysCalendar.generateId(DateUtils.addDays(-1, dayDate))
                            val nextId = MultipleDaysCalendar.generateId(DateUtils.addDays(1, dayDate))
                            val afterNextId = MultipleDaysCalendar.generateId(DateUtils.addDays(2, dayDate))
                            val previousDay = rowItems.firstOrNull { it.id == previousId }
                            val nextDay = rowItems.firstOrNull { it.id == nextId }
                            val dayAfterNext = rowItems.firstOrNull { it.id == afterNextId }
                            val hasPreviousDay =
                                previousDay != null && selectedRange.contains(DateUtils.startOfDay(previousDay.date))
                            val hasNextDay =
                                nextDay != null && selectedRange.contains(DateUtils.startOfDay(nextDay.date))
                            val hasDayAfterNext =
                                dayAfterNext != null && selectedRange.contains(DateUtils.startOfDay(dayAfterNext.date))
                            // A run of at least three selected days begins here. Example: with the
                            // 3rd to the 5th selected, all past, the 3rd takes this branch and
                            // gets the full bordered cell if it equals startDate, the 4th falls to
                            // the middle-of-run case, and the 5th to the end-of-run case.
                            if (hasDayAfterNext && hasNextDay && !hasPreviousDay) {
                                if (!isFutureDate) {
                                    println("STARTDAY ")
                                    if (startDate?.let { DateUtils.startOfDay(it) } == DateUtils.startOfDay(dayDate)) {
                                        println("STARTDAY COLOR CORNER START")
                                        dayModifier
                                    } else {
                                        rangeModifier
                                    }
                                } else {
                                    futureDayModifier
                                }
                            } else if (!hasPreviousDay && hasNextDay && !hasDayAfterNext &&
                                startDate?.let { DateUtils.startOfDay(it) } == DateUtils.startOfDay(dayDate)
                            ) {
                                // A two-day run that begins on startDate gets the full bordered
                                // cell, with no fading even if the day is future.
                                dayModifier
                            } else if (hasPreviousDay || !hasNextDay) {
                                // Reached when the previous day is selected or the next is not,
                                // which covers the middle, lone and last days of a run.
                                if (hasPreviousDay && hasNextDay) {
                                    // Inside a run, a cell in column 1 or 7 gets the corners that
                                    // close the strip where the row edge cuts it.
                                    when (position) {
                                        1 -> if (isFutureDate) futureRangeStartModifier else rangeStartModifier
                                        7 -> if (isFutureDate) futureRangeEndModifier else rangeEndModifier
                                        else -> if (!isFutureDate) rangeModifier else futureRangeModifier
                                    }
                                } else if (!hasNextDay && !hasPreviousDay) {
                                    // A lone selected day, with neither neighbour selected, is
                                    // drawn as a full bordered cell.
                                    if (isFutureDate) futureDayModifier else dayModifier
                                } else if (hasPreviousDay && !hasNextDay) {
                                    // The last day of a run is a full cell only when it matches
                                    // endDate; a future last day is always the faded full cell.
                                    if (isFutureDate) {
                                        futureDayModifier
                                    } else if (endDate?.let { DateUtils.startOfDay(it) } == DateUtils.startOfDay(dayDate)) {
                                        dayModifier
                                    } else {
                                        rangeModifier
                                    }
                                } else {
                                    when (position) {
                                        1 -> if (isFutureDate) futureRangeStartModifier else rangeStartModifier
                                        7 -> if (isFutureDate) futureRangeEndModifier else rangeEndModifier
                                        else -> if (!isFutureDate) rangeModifier else futureRangeModifier
                                    }
                                }
                            } else if (!isFutureDate) {
                                // Reached by the first day of a two-day run that does not match
                                // startDate; it becomes a full cell only if it matches endDate,
                                // otherwise a square range cell.
                                if (endDate?.let { DateUtils.startOfDay(it) } == DateUtils.startOfDay(dayDate)) {
                                    dayModifier
                                } else {
                                    rangeModifier
                                }
                            } else {
                                futureDayModifier
                            }
                        } else {
                            unselectedModifier
                        }

                        // Future days get no click handler; other days pass the day, both range
                        // bounds and all four callbacks to DayClickAction, wrapped by
                        // noRippleClickable.
                        val cellModifier = if (isFutureDate) {
                            Modifier.aspectRatio(1f)
                        } else {
                            Modifier.aspectRatio(1f).noRippleClickable(
                                DayClickAction(day, startDate, onDayClick, onDayLongClick, onRangeChange, onReset, endDate)
                            )
                        }
                        Row(
                            modifier = cellModifier
                        ) {
                            val textColor = if (isFutureDate) {
                                colorResource(2131101736)
                            } else {
                                colorResource(2131099847)
                            }
                            // Today's cell is drawn by TodayDayIndicator with the computed style
                            // and the day text, so textColor is not applied to it.
                            if (DateUtils.isToday(DateUtils.startOfDay(day.date))) {
                                TodayDayIndicator(dayStyle, day.dayString)
                            } else {
                                Box(
                                    modifier = dayStyle
                                ) {
                                    Text(
                                        text = day.dayString,
                                        modifier = Modifier.align(Alignment.Center),
                                        color = textColor,
                                        textAlign = TextAlign.End
                                    )
                                }
                            }
                        }
                    } else {
                        // Placeholder for an empty column, painted in the row colour and sized
                        // like a day cell.
                        Box(
                            modifier = Modifier
                                .width(46.dp)
                                .background(color, RectangleShape)
                                .heightIn(min = 46.dp)
                                .aspectRatio(1f)
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(4.dp))
        }
        // A 25 dp gap separates this month's weeks from the item that follows.
        Spacer(modifier = Modifier.height(25.dp))
    }
}
