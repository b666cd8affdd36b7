/*
 * Draws one month of a multi-day calendar as rows of seven cells, one row per entry in
 * calendarsByWeek, choosing each day's look from whether it is enabled, past, locked or today.
 * Enabled days check their enabled neighbours in the month's flattened list to decide between a
 * rounded standalone tile and a flat band joined to the days beside it. Days that are neither past
 * nor locked get a DayClickAction built from the shared state holders. Every drawn day reports its
 * layout to a DayPositionCallback that shares scrollPositionState. The class is called as a
 * composable from a lazy list item.
 */
package app.food.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.database.migrations.AppPreferences
import app.database.tab.DatabaseViewModel
import app.weight.data.DateUtils
import app.food.detail.SheetHost
import app.healthconnect.ResourceProvider
import app.mealplan.MealPlanBuilderViewModel
import app.plan.PlanViewModel
import app.ui.modifier.clickableIf
import app.weight.data.DateSet
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.MultipleDaysCalendar
import kotlinx.coroutines.CoroutineScope
import java.util.Date

/**
 * Holds every input the month grid reads; most MutableState fields are only handed on to
 * DayClickAction and DayPositionCallback, while mealsStateHolder and selectableState are read here
 * during composition, so changes to them recompose the grid.
 */
class CalendarDayItem(
    val monthKey: String,
    val mealsStateHolder: MutableState<Map<String, Map<String, List<MultipleDaysCalendar>>>>,
    val calendarsByWeek: Map<String, List<MultipleDaysCalendar>>,
    val enabledDates: DateSet,
    val config: PlanViewModel?,
    val viewModel: MealPlanBuilderViewModel?,
    val selectableState: MutableState<Boolean>,
    val dateSelector: SheetHost,
    val scope: CoroutineScope,
    val dayClickHandler: (Date) -> Unit,
    val selectedDayState: MutableState<Date?>,
    val navigator: AppPreferences,
    val tracker: DatabaseViewModel,
    val todayState: MutableState<Date?>,
    val selectedState: MutableState<Date?>,
    val highlightState: MutableState<Date?>,
    val flagState: MutableState<Boolean>,
    val scrollPositionState: MutableState<Int?>,
    val calendars: List<MultipleDaysCalendar>,
    val colorScheme: ResourceProvider
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Flattens every week of this month into one list so that neighbour lookups by id search
        // the whole month; if monthKey has no entry, the list is empty and every neighbour counts
        // as not enabled.
        val allDisplayed = mealsStateHolder.value[monthKey]?.values?.flatten() ?: emptyList()
        // These sizes, 46 dp square cells with 6 dp corners and a 1 dp border, are shared by every
        // cell modifier built below.
        val cellSize = 46.dp
        val cornerRadius = 6.dp
        val borderWidth = 1.dp
        // Colours are resolved once per composition and reused by the modifiers built for each
        // row.
        val singleDayColor = colorResource(2131101425)
        val singleDayBorderColor = colorResource(2131099968)
        val pastTextColor = colorResource(2131099910)
        val rangeColor = colorResource(2131101424)
        Column {
            // Week keys are ignored, so rows appear in the map's iteration order.
            for ((_, week) in calendarsByWeek) {
                Row(Modifier.fillMaxWidth()) {
                    // The cell modifiers are built inside Row because weight is only available in
                    // RowScope; weight(1f) gives each of the seven slots an equal share of the row
                    // width.
                    val singleDay = Modifier.widthIn(min = cellSize).size(cellSize).weight(1f)
                        .background(singleDayColor, RoundedCornerShape(cornerRadius))
                        .border(borderWidth, singleDayBorderColor, RoundedCornerShape(cornerRadius))
                    // Each Past variant differs from its base only by 0.4 alpha, which dims the
                    // cell.
                    val singleDayPast = Modifier.widthIn(min = cellSize).size(cellSize).weight(1f).alpha(0.4f)
                        .background(singleDayColor, RoundedCornerShape(cornerRadius))
                        .border(borderWidth, singleDayBorderColor, RoundedCornerShape(cornerRadius))
                    val rangeMiddle = Modifier.widthIn(min = cellSize).size(cellSize).weight(1f)
                        .background(rangeColor, RectangleShape)
                    val rangeMiddlePast = Modifier.widthIn(min = cellSize).size(cellSize).weight(1f).alpha(0.4f)
                        .background(rangeColor, RectangleShape)
                    // rangeEnd rounds only the right-hand corners and rangeStart only the
                    // left-hand ones, so a band cut by a row edge still looks closed at that edge.
                    val rangeEnd = Modifier.widthIn(min = cellSize).size(cellSize).weight(1f)
                        .background(rangeColor, RoundedCornerShape(topEnd = cornerRadius, bottomEnd = cornerRadius))
                    val rangeEndPast = Modifier.widthIn(min = cellSize).size(cellSize).alpha(0.4f).weight(1f)
                        .background(rangeColor, RoundedCornerShape(topEnd = cornerRadius, bottomEnd = cornerRadius))
                    val rangeStart = Modifier.widthIn(min = cellSize).size(cellSize).weight(1f)
                        .background(rangeColor, RoundedCornerShape(topStart = cornerRadius, bottomStart = cornerRadius))
                    val rangeStartPast = Modifier.widthIn(min = cellSize).size(cellSize).alpha(0.4f).weight(1f)
                        .background(rangeColor, RoundedCornerShape(topStart = cornerRadius, bottomStart = cornerRadius))
                    // Days that are not enabled get no background, and locked ones are dimmed like
                    // past days.
                    val plainDay = Modifier.size(cellSize).widthIn(min = cellSize).weight(1f)
                    val lockedDay = Modifier.size(cellSize).widthIn(min = cellSize).weight(1f).alpha(0.4f)
                    // Slots run from position 1 to 7, and the first day with a matching position
                    // fills the slot; a slot with no day becomes an empty box, so later days stay
                    // in their columns.
                    for (i in 1..7) {
                        val dayItem = week.firstOrNull { it.position == i }
                        if (dayItem != null && i == dayItem.position) {
                            val isPast = DateUtils.startOfDay(dayItem.date).time < BaseUtils.todayInMillis()
                            val truncatedDate = DateUtils.startOfDay(dayItem.date)
                            val dayDate = DateUtils.startOfDay(truncatedDate)
                            val isEnabledDay = enabledDates.contains(dayDate)
                            // Locking applies only when config is present and has hasDayLimit; a
                            // null viewModel or a null unlockedDates value also leaves the day
                            // locked, because the contains check is then not true.
                            val isLocked = config != null && config.hasDayLimit &&
                                viewModel?.unlockedDates?.value?.contains(DateUtils.startOfDay(dayItem.date)) != true
                            // Neighbouring selected days decide whether this day is drawn alone or as part of a range
                            val cellModifier = if (isEnabledDay) {
                                // Neighbour ids come from the shifted dates and are looked up only
                                // in this month's list, so a neighbour in another month is never
                                // found and counts as not enabled.
                                val previousId = MultipleDaysCalendar.generateId(DateUtils.addDays(-1, truncatedDate))
                                val nextId = MultipleDaysCalendar.generateId(DateUtils.addDays(1, truncatedDate))
                                val afterNextId = MultipleDaysCalendar.generateId(DateUtils.addDays(2, truncatedDate))
                                val previousDay = allDisplayed.firstOrNull { it.id == previousId }
                                val nextDay = allDisplayed.firstOrNull { it.id == nextId }
                                val afterNextDay = allDisplayed.firstOrNull { it.id == afterNextId }
                                val isPreviousSelected =
                                    previousDay != null && enabledDates.contains(DateUtils.startOfDay(previousDay.date))
                                val isNextSelected = nextDay != null && enabledDates.contains(DateUtils.startOfDay(nextDay.date))
                                // Example: with days 10, 11 and 12 enabled and days 9 and 13 not
                                // enabled, day 10 lands here because its next and after-next days
                                // are enabled and its previous day is not, so it is drawn as a
                                // standalone tile. Day 11 has both neighbours enabled and becomes
                                // a band. Day 12 has only its previous day enabled and is again a
                                // standalone tile.
                                if (afterNextDay != null && enabledDates.contains(DateUtils.startOfDay(afterNextDay.date)) &&
                                    isNextSelected && !isPreviousSelected
                                ) {
                                    if (!isPast) singleDay else singleDayPast
                                } else if (isPreviousSelected || !isNextSelected) {
                                    // A day is drawn as a band only when both its previous and
                                    // next days are enabled; at position 1 or 7 it takes the start
                                    // or end shape, so the band is rounded at the row edge.
                                    if (isPreviousSelected && isNextSelected) {
                                        when (i) {
                                            1 -> if (isPast) rangeStartPast else rangeStart
                                            7 -> if (isPast) rangeEndPast else rangeEnd
                                            else -> if (!isPast) rangeMiddle else rangeMiddlePast
                                        }
                                    } else if (!isNextSelected && !isPreviousSelected) {
                                        if (isPast) singleDayPast else singleDay
                                    } else if (isPreviousSelected && !isNextSelected) {
                                        if (isPast) singleDayPast else singleDay
                                    } else {
                                        when (i) {
                                            1 -> if (isPast) rangeStartPast else rangeStart
                                            7 -> if (isPast) rangeEndPast else rangeEnd
                                            else -> if (!isPast) rangeMiddle else rangeMiddlePast
                                        }
                                    }
                                } else {
                                    // Reached when only the next day is enabled and the day after
                                    // it is not, for example day 20 of an enabled pair 20 and 21.
                                    if (!isPast) singleDay else singleDayPast
                                }
                            } else if (isLocked) {
                                lockedDay
                            } else {
                                plainDay
                            }
                            // Past and locked days get only padding and never receive the click
                            // action; for the other days, the action is attached through
                            // clickableIf with the negation of selectableState as its condition.
                            val dayModifier = if (!isPast && !isLocked) {
                                Modifier.padding(1.dp).clickableIf(
                                    !selectableState.value,
                                    DayClickAction(
                                        dateSelector, dayItem, scope, enabledDates, dayClickHandler, selectedDayState,
                                        navigator, tracker, todayState, selectedState, highlightState, flagState,
                                        selectableState
                                    )
                                )
                            } else {
                                Modifier.padding(1.dp)
                            }
                            // Every drawn day, clickable or not, passes its placement to
                            // DayPositionCallback together with scrollPositionState and the full
                            // calendars list.
                            Row(dayModifier.onGloballyPositioned(DayPositionCallback(scrollPositionState, calendars, dayItem))) {
                                // Only past days that are not enabled use the muted colour; every
                                // other day uses colorScheme.textColor.
                                val textColor = if (isPast && !isEnabledDay) {
                                    pastTextColor
                                } else if (isPast && isEnabledDay) {
                                    colorScheme.textColor
                                } else {
                                    colorScheme.textColor
                                }
                                // Today is drawn by TodayDayCell with the same cell modifier, so
                                // it keeps its tile or band background, but textColor is not
                                // passed to it.
                                if (DateUtils.isToday(DateUtils.startOfDay(dayItem.date))) {
                                    TodayDayCell(cellModifier, dayItem.dayString)
                                } else {
                                    Column(
                                        modifier = cellModifier,
                                        verticalArrangement = Arrangement.Center,
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    ) {
                                        Text(
                                            text = dayItem.dayString,
                                            modifier = Modifier,
                                            color = textColor,
                                            textAlign = TextAlign.End
                                        )
                                    }
                                }
                            }
                        } else {
                            // The placeholder has the same size and padding as a day cell, so a
                            // partial week keeps its row height.
                            Box(Modifier.size(cellSize).widthIn(min = cellSize).padding(1.dp))
                        }
                    }
                }
                Spacer(Modifier.height(0.5.dp))
            }
            Spacer(Modifier.height(25.dp))
        }
    }
}
