/*
 * Shows a tappable list of days and a summary of the chosen range; DateRangeStateful holds the
 * state that both of them read. DateRangeStateful owns the selected-day list and the start and end
 * dates, and passes their current values down to both children. It also gives DateRangePicker
 * callbacks that write those values back. DateRangeSummary redraws from the same list and dates,
 * so the two stay in step without calling each other.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.MultipleDaysCalendar
import components.ColoredSpacer
import config.AppConfig
import unnamed.dateTextStyle
import unnamed.emptyStateTextStyle
import utils.findActivity
import java.text.SimpleDateFormat
import java.util.Date
import app.weight.data.DateUtils

/**
 * Keeps no selection of its own and changes nothing directly: every tap goes out through the
 * callbacks, and the caller must pass the new dates and list back in before the highlight and the
 * next tap reflect it.
 */
@Composable
fun DateRangePicker(
    selectedDays: SnapshotStateList<Date>,
    startDate: Date?,
    endDate: Date?,
    onStartDateChanged: (Date?) -> Unit,
    onEndDateChanged: (Date?) -> Unit,
    onRestarListChanged: () -> Unit,
    onAddNewDate: (Date) -> Unit,
    onDateSelected: ((Date) -> Unit)?,
    onDateRemoved: ((Date) -> Unit)?,
) {
    val context = LocalContext.current
    findActivity(LocalView.current.context)
    // The day list is fetched once, on first composition, and later recompositions reuse it.
    val daysList = remember { mutableStateOf(MultipleDaysCalendar.fetchTrackerCalendarDaysCheckIn(context)) }
    val selectedDayColor = colorResource(2131100636)
    val density = LocalDensity.current
    // The height is held in pixels and turned into dp below, so at a density of 2.0 the 30 gives a
    // 15 dp gap above the day column.
    val calendarWeekLabelHeight = remember { mutableStateOf(30) }

    ConstraintLayout(modifier = Modifier.background(colorResource(2131099953))) {
        val (weekLabel, calendar) = createRefs()
        Spacer(
            modifier = Modifier
                .constrainAs(weekLabel) { top.linkTo(parent.top) }
                .fillMaxWidth()
                .height(with(density) { calendarWeekLabelHeight.value.toDp() })
        )
        Column(
            modifier = Modifier.constrainAs(calendar) { top.linkTo(weekLabel.bottom) }
        ) {
            // Reading selectedDays.contains during composition ties each row's highlight to the
            // snapshot list, so adding or clearing days recomposes the rows; the click handler
            // uses the captured isSelected.
            daysList.value.forEach { day ->
                val isSelected = selectedDays.contains(day)
                BasicText(
                    text = day.toString(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(if (isSelected) selectedDayColor else Color.Transparent)
                        .clickable {
                            // A tap on an already selected day only reports it through
                            // onDateRemoved, which does nothing when null; start, end and the list
                            // are left to that callback.
                            if (isSelected) {
                                onDateRemoved?.invoke(day)
                            } else {
                                // A new range starts when none is open yet or the previous one is complete
                                if (startDate == null || endDate != null) {
                                    // The list is cleared before the tapped day is added at the
                                    // end of this branch, so the new range holds just that day;
                                    // adding first would wipe it.
                                    onRestarListChanged()
                                    onStartDateChanged(day)
                                    onEndDateChanged(null)
                                } else {
                                    // Trace: with nothing set, a tap on A clears the list, sets
                                    // start to A and adds A. A tap on B then sets end to B and
                                    // adds B, giving [A, B]. A tap on C finds end set, so it
                                    // starts over with [C]. Only tapped days are added, never the
                                    // days between them.
                                    onEndDateChanged(day)
                                }
                                onAddNewDate(day)
                                onDateSelected?.invoke(day)
                            }
                        }
                )
            }
        }
    }
}

@Composable
fun DateRangeSummary(
    selectedDays: SnapshotStateList<Date>,
    startDate: Date?,
    endDate: Date?,
    onClick: () -> Unit,
) {
    // The pattern gives an abbreviated month, a two-digit day and a four-digit year; the formatter
    // is built once, so it keeps the locale in force at first composition.
    val dateFormatMonthDayYear = remember { mutableStateOf(SimpleDateFormat("MMM dd, yyyy", AppConfig.locale)) }

    Box(modifier = Modifier.fillMaxWidth()) {
        Column {
            ColoredSpacer(height = 25.dp, color = colorResource(2131102124))
            Column(
                modifier = Modifier
                    .background(colorResource(2131102124))
                    .padding(bottom = 25.dp)
            ) {
                if (selectedDays.isEmpty()) {
                    BasicText(
                        text = stringResource(2132021036),
                        modifier = Modifier.fillMaxWidth(),
                        style = emptyStateTextStyle().copy(
                            color = colorResource(2131099951),
                            fontSize = 18.sp,
                            textAlign = TextAlign.Center
                        )
                    )
                } else {
                    // The row appears only once startDate is set, and the arrow comes with it; the
                    // end date is drawn only when endDate is non-null, so an open range shows the
                    // start and the arrow alone.
                    startDate?.let { start ->
                        Box(modifier = Modifier.fillMaxWidth()) {
                            BasicText(
                                text = dateFormatMonthDayYear.value.format(start),
                                modifier = Modifier
                                    .padding(start = 20.dp)
                                    .align(Alignment.CenterStart),
                                style = dateTextStyle().copy(
                                    color = colorResource(2131099951),
                                    fontSize = 18.sp,
                                    textAlign = TextAlign.Center
                                )
                            )
                            BasicText(
                                text = "->",
                                modifier = Modifier.align(Alignment.Center),
                                style = dateTextStyle().copy(
                                    color = colorResource(2131099951),
                                    fontSize = 18.sp,
                                    textAlign = TextAlign.Center
                                )
                            )
                            endDate?.let { end ->
                                BasicText(
                                    text = dateFormatMonthDayYear.value.format(end),
                                    modifier = Modifier
                                        .padding(end = 20.dp)
                                        .align(Alignment.CenterEnd),
                                    style = dateTextStyle().copy(
                                        color = colorResource(2131099951),
                                        fontSize = 18.sp,
                                        textAlign = TextAlign.Center
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun DateRangeStateful(
    onClick: () -> Unit,
    onDateSelected: ((Date) -> Unit)?,
    onDateRemoved: ((Date) -> Unit)?,
) {
    // One list instance is remembered here and passed to both children, so the picker's writes
    // show in the summary on the next recomposition.
    val selectedDays = remember { SnapshotStateList<Date>() }

    // These initial values are computed once; afterwards start and end change only through the
    // picker's onStartDateChanged and onEndDateChanged callbacks; the start picks the earliest day
    // as compared by DateUtils.startOfDay.
    val startTimeSelectedDate = remember {
        if (selectedDays.isNotEmpty()) {
            mutableStateOf<Date?>(selectedDays.minByOrNull { DateUtils.startOfDay(it) })
        } else {
            mutableStateOf<Date?>(null)
        }
    }
    val endTimeSelectedDate = remember {
        if (selectedDays.isNotEmpty()) {
            mutableStateOf<Date?>(selectedDays.maxOfOrNull { DateUtils.startOfDay(it) })
        } else {
            mutableStateOf<Date?>(null)
        }
    }

    DateRangeSummary(
        selectedDays = selectedDays,
        startDate = startTimeSelectedDate.value,
        endDate = endTimeSelectedDate.value,
        onClick = { onClick() }
    )
    DateRangePicker(
        selectedDays = selectedDays,
        startDate = startTimeSelectedDate.value,
        endDate = endTimeSelectedDate.value,
        onStartDateChanged = { startTimeSelectedDate.value = it },
        onEndDateChanged = { endTimeSelectedDate.value = it },
        onRestarListChanged = { selectedDays.clear() },
        onAddNewDate = { selectedDays.add(it) },
        onDateSelected = onDateSelected,
        onDateRemoved = onDateRemoved
    )
}
