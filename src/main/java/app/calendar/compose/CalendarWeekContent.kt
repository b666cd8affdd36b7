/*
 * Renders the day grid for one firstLetters group as a Column with one Row per entry of
 * calendarWeeks, each row holding seven slots. All cell modifiers are built once at the top of
 * invoke. For each slot, the matching MultipleDaysCalendar picks one of them from whether it and
 * its neighbouring days are selected, whether it is past, its weekday position and whether it
 * falls on startDate or endDate. Days that are not past get a CalendarDayClick handler built from
 * the shared view models and date states, and each day is drawn by CalendarDayCell.
 */
package app.calendar.compose

import app.mealplan.MealPlanBuilderViewModel
import app.menu.MenuViewModel
import app.ui.ModifierUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.MultipleDaysCalendar
import java.util.Date
import app.misc.C0_2
import app.misc.G0_2
import app.misc.y_2
import app.weight.data.DateUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

/**
 * CalendarLazyListContent builds one instance per entry of mealsByWeeks, passing that entry's key
 * as firstLetters and its value as calendarWeeks, so both describe the same days.
 */
internal class CalendarWeekContent(
    val firstLetters: String,
    val materialTheme: Long,
    val mealsByWeeks: MutableState<Map<String, Map<Int, List<MultipleDaysCalendar>>>>,
    val calendarWeeks: Map<Int, List<MultipleDaysCalendar>>,
    val clickManager: MealPlanBuilderViewModel,
    val selectedWeeks: MutableState<SnapshotStateList<Date>>,
    val endDate: MutableState<Date?>,
    val startDate: MutableState<Date?>,
    val navViewModel: MenuViewModel,
    val mealDay: MutableState<Date>,
) {

    /**
     * Reads mealsByWeeks, selectedWeeks, startDate and endDate state values during composition, so
     * a change to any of them recomposes this item.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {

        // Flattens every week of this group into one list so the neighbour lookups below can cross
        // row boundaries; an unknown firstLetters yields an empty list, and then no neighbour is
        // ever found.
        val meals = mealsByWeeks.value[firstLetters]?.values?.flatMap { it } ?: listOf()

        val modifier = Modifier
        // cellSize 46 is used in dp for every cell's size and is also passed to G0_2.v;
        // cornerRadius 6 feeds RoundedCornerShape and the x0.f_2.d calls below.
        val cellSize = 46f
        val rowScope = y_2.a
        val cellBase = G0_2.v(modifier, cellSize, 0.0f, 2).size(cellSize.dp)
        val weightedCell = rowScope.b(cellBase, 1.0f, true)
        val cellColor = colorResource(2131101425)
        val cornerRadius = 6f
        val filledCell = h0.y_2.g(weightedCell, cellColor, RoundedCornerShape(cornerRadius.dp))
        val borderWidth = 1f
        // Selected day shown on its own: rounded and outlined
        val roundedCell = h0.y_2.i(filledCell, borderWidth, colorResource(2131099968), RoundedCornerShape(cornerRadius.dp))
        // Each Past variant repeats the chain of its non-past twin with an extra n1.i_2.a(...,
        // 0.4f) step on the sized base; the rest of the chain is the same.
        val roundedPastCell = h0.y_2.i(
            h0.y_2.g(
                rowScope.b(n1.i_2.a(G0_2.v(modifier, cellSize, 0.0f, 2).size(cellSize.dp), 0.4f), 1.0f, true),
                colorResource(2131101425),
                RoundedCornerShape(cornerRadius.dp)
            ),
            borderWidth,
            colorResource(2131099968),
            RoundedCornerShape(cornerRadius.dp)
        )
        val rangeBase = rowScope.b(G0_2.v(modifier, cellSize, 0.0f, 2).size(cellSize.dp), 1.0f, true)
        val rangeColor = colorResource(2131101424)
        val rectangle = RectangleShape
        // Day in the middle of a selected range
        val rangeCell = h0.y_2.g(rangeBase, rangeColor, rectangle)
        val rangePastCell = h0.y_2.g(
            n1.i_2.a(rowScope.b(G0_2.v(modifier, cellSize, 0.0f, 2).size(cellSize.dp), 1.0f, true), 0.4f),
            colorResource(2131101424),
            rectangle
        )
        // Range cell on the last day of the week
        val weekLastDayCell = h0.y_2.g(
            rowScope.b(G0_2.v(modifier, cellSize, 0.0f, 2).size(cellSize.dp), 1.0f, true),
            colorResource(2131101424),
            x0.f_2.d(0.0f, cornerRadius, cornerRadius, 0.0f, 9)
        )
        // The week-last and week-first variants pass cornerRadius to x0.f_2.d in mirrored argument
        // positions, with different final arguments, 9 and 6.
        val weekLastDayPastCell = h0.y_2.g(
            rowScope.b(n1.i_2.a(G0_2.v(modifier, cellSize, 0.0f, 2).size(cellSize.dp), 0.4f), 1.0f, true),
            colorResource(2131101424),
            x0.f_2.d(0.0f, cornerRadius, cornerRadius, 0.0f, 9)
        )
        // Range cell on the first day of the week
        val weekFirstDayCell = h0.y_2.g(
            rowScope.b(G0_2.v(modifier, cellSize, 0.0f, 2).size(cellSize.dp), 1.0f, true),
            colorResource(2131101424),
            x0.f_2.d(cornerRadius, 0.0f, 0.0f, cornerRadius, 6)
        )
        val weekFirstDayPastCell = h0.y_2.g(
            rowScope.b(n1.i_2.a(G0_2.v(modifier, cellSize, 0.0f, 2).size(cellSize.dp), 0.4f), 1.0f, true),
            colorResource(2131101424),
            x0.f_2.d(cornerRadius, 0.0f, 0.0f, cornerRadius, 6)
        )
        // Day that is not selected
        val plainCell = rowScope.b(G0_2.v(modifier.size(cellSize.dp), cellSize, 0.0f, 2), 1.0f, true)
        // materialTheme, a Long, takes the argument position that colorResource values take in the
        // cell chains; week rows and empty boxes use the same call.
        val columnModifier = h0.y_2.g(modifier, materialTheme, rectangle)

        // Column holding one row per week
        Column(columnModifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Por cada semana
            for ((_, mealSchedule) in calendarWeeks) {
                // Each week row gets 20 dp horizontal padding and full width; the map keys are
                // ignored, so rows follow the map's iteration order.
                val rowModifier = h0.y_2.g(modifier.padding(horizontal = 20.dp).fillMaxWidth(), materialTheme, rectangle)
                val top = Alignment.Top
                Row(rowModifier, horizontalArrangement = Arrangement.Start, verticalAlignment = top) {

                    println("STARTDAY ${endDate.value} ENDDAY ${startDate.value}")

                    // Slots 1 to 7 are filled by position; find returns the first day with that
                    // position, so a duplicate position is drawn once and a missing one leaves an
                    // empty box.
                    for (i in 1..7) {
                        val meal = mealSchedule.find { it.position == i }
                        if (meal != null && i == meal.position) {
                            val mealDate = DateUtils.startOfDay(meal.date)
                            val today = BaseUtils.todayMillis()
                            // A day counts as past when todayMillis is greater than the start of
                            // that day; past days get the Past variants and no click handler.
                            val isPastMeal = today > mealDate.time
                            val corrected = DateUtils.startOfDay(meal.date)
                            val foundMeal = clickManager.isRecordDirty
                            // While clickManager.isRecordDirty is true, only the earliest selected
                            // date counts as selected for this cell, but the neighbour checks
                            // below still read the full selectedWeeks.
                            val dates = if (foundMeal) {
                                val first = selectedWeeks.value.min()
                                mutableListOf(first)
                            } else {
                                selectedWeeks.value
                            }
                            val containsDate = dates.contains(DateUtils.startOfDay(corrected))
                            val cellModifier: Modifier = if (containsDate) {
                                // Neighbours are looked up by the ids generateId gives for the day
                                // before, the day after and two days after; a day absent from
                                // meals counts as unselected.
                                val previousId = MultipleDaysCalendar.generateId(DateUtils.addDays(-1, corrected))
                                val nextId = MultipleDaysCalendar.generateId(DateUtils.addDays(1, corrected))
                                val afterNextId = MultipleDaysCalendar.generateId(DateUtils.addDays(2, corrected))
                                val previousDay = meals.find { it.id == previousId }
                                val nextDay = meals.find { it.id == nextId }
                                val dayAfterNext = meals.find { it.id == afterNextId }
                                val previousSelected =
                                    previousDay != null && selectedWeeks.value.contains(DateUtils.startOfDay(previousDay.date))
                                val nextSelected =
                                    nextDay != null && selectedWeeks.value.contains(DateUtils.startOfDay(nextDay.date))
                                val afterNextSelected =
                                    dayAfterNext != null && selectedWeeks.value.contains(DateUtils.startOfDay(dayAfterNext.date))
                                // Start of a run of three or more selected days. Example: with
                                // days 10, 11 and 12 selected, day 10 takes this branch and gets
                                // rangeCell unless endDate falls on day 10; a past day 10 gets
                                // roundedPastCell.
                                if (afterNextSelected && nextSelected && !previousSelected) {
                                    if (!isPastMeal) {
                                        println("STARTDAY ")
                                        val boundaryDay = endDate.value?.let { DateUtils.startOfDay(it) }
                                        if (boundaryDay == DateUtils.startOfDay(corrected)) {
                                            println("STARTDAY COLOR CORNER START")
                                            roundedCell
                                        } else {
                                            rangeCell
                                        }
                                    } else {
                                        roundedPastCell
                                    }
                                } else if (!previousSelected && nextSelected && !afterNextSelected &&
                                    endDate.value?.let { DateUtils.startOfDay(it) } == DateUtils.startOfDay(corrected)
                                ) {
                                    roundedCell
                                } else if (previousSelected || !nextSelected) {
                                    when {
                                        previousSelected && nextSelected -> when (i) {
                                            1 -> if (isPastMeal) weekFirstDayPastCell else weekFirstDayCell
                                            7 -> if (isPastMeal) weekLastDayPastCell else weekLastDayCell
                                            else -> if (!isPastMeal) rangeCell else rangePastCell
                                        }
                                        !nextSelected && !previousSelected ->
                                            if (isPastMeal) roundedPastCell else roundedCell
                                        previousSelected && !nextSelected -> if (isPastMeal) {
                                            roundedPastCell
                                        } else {
                                            val boundaryDay = startDate.value?.let { DateUtils.startOfDay(it) }
                                            if (boundaryDay == DateUtils.startOfDay(corrected)) roundedCell else rangeCell
                                        }
                                        else -> when (i) {
                                            1 -> if (isPastMeal) weekFirstDayPastCell else weekFirstDayCell
                                            7 -> if (isPastMeal) weekLastDayPastCell else weekLastDayCell
                                            else -> if (!isPastMeal) rangeCell else rangePastCell
                                        }
                                    }
                                } else if (!isPastMeal) {
                                    val boundaryDay = startDate.value?.let { DateUtils.startOfDay(it) }
                                    if (boundaryDay == DateUtils.startOfDay(corrected)) roundedCell else rangeCell
                                } else {
                                    roundedPastCell
                                }
                            } else {
                                // Days outside the selection use plainCell, and so, while the
                                // record is dirty, does every selected day except the earliest.
                                plainCell
                            }
                            // Past days are not clickable
                            val dayModifier = if (isPastMeal) {
                                C0_2.a(modifier, 1.0f)
                            } else {
                                // Each handler is built for this one day, together with
                                // clickManager, navViewModel and the three date states.
                                ModifierUtils.clickable(
                                    C0_2.a(modifier, 1.0f),
                                    CalendarDayClick(clickManager, meal, navViewModel, mealDay, endDate, startDate)
                                )
                            }
                            // Row wrapping the day cell
                            Row(dayModifier, horizontalArrangement = Arrangement.Start, verticalAlignment = top) {
                                // The cell receives the start of the day, whether it counts as
                                // selected under the rules above, the modifier chosen above and
                                // its dayString.
                                CalendarDayCell(
                                    DateUtils.startOfDay(meal.date), containsDate, cellModifier, meal.dayString, clickManager
                                )
                            }
                        } else {
                            // Empty box for a position without a day
                            val emptyModifier = C0_2.a(
                                G0_2.v(h0.y_2.g(modifier.size(cellSize.dp), materialTheme, rectangle), cellSize, 0.0f, 2),
                                1.0f
                            )
                            Box(emptyModifier, contentAlignment = Alignment.TopStart, propagateMinConstraints = false) {
                            }
                        }
                    }
                }
                // A 4 dp gap follows each week row.
                Spacer(modifier.height(4.dp))
            }
            // A 25 dp gap closes the group after its last week row.
            Spacer(modifier.height(25.dp))
        }
    }
}
