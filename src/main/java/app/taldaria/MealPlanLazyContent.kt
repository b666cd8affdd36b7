/*
 * Fills a lazy list with meal-plan calendars: one top header, then for each meal type in
 * mealsState a section header followed by one item holding that type's week grid. Each week entry
 * becomes a row of seven equal slots. A slot with a day at that position is drawn by
 * DayShareSheet, using a shape chosen from whether that date and its neighbouring dates are in
 * selectedDates. An empty slot is a plain clickable box. The state holders passed in are shared
 * with the click handlers and OffsetRecorder, and the grid is rebuilt from mealsState.value
 * whenever its item composes.
 */
package app.taldaria

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.food.screen.OffsetRecorder
import com.facebook.appevents.g_2
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.MultipleDaysCalendar
import app.barcode.DayShareSheet
import headers.TopHeaderContent
import kotlinx.coroutines.CoroutineScope
import modifiers.clickableWhen
import sections.SectionHeaderContent
import app.sharing.SharePlanViewModel
import java.util.Date
import kotlin.jvm.internal.Ref
import app.weight.data.DateUtils

/**
 * Implements Function1 so an instance can be passed directly as lazy-list content. mealsState maps
 * each meal type to week entries, each holding the days of one calendar row; only days whose
 * position is 1 to 7 are drawn. selectedDates is read through element at every lookup, so the list
 * the reference holds at that moment is the one checked.
 */
class MealPlanLazyContent(
    private val color: Color,
    private val mealsState: MutableState<Map<String, Map<String, List<MultipleDaysCalendar>>>>,
    private val viewModel: SharePlanViewModel,
    private val selectedDates: Ref.ObjectRef<SnapshotStateList<Date>>,
    private val expandedState: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val selectedDayState: MutableState<Any?>,
    private val highlightState: MutableState<Any?>,
    private val dateState: MutableState<Any?>,
    private val selectedIdState: MutableState<Any?>,
    private val onDayClick: MutableState<Any?>,
    private val planItems: List<Any?>,
) : Function1<LazyListScope, Unit> {
    /**
     * Emits items in order: the header, then two items per meal type. So three meal types yield
     * seven items, and an empty map leaves only the header.
     */
    override fun invoke(LazyListScope: LazyListScope) {
        LazyListScope.item {
            TopHeaderContent(color, 6).invoke(this, currentComposer, 0)
        }
        // Meal types appear in the map's iteration order, each as its own header plus grid pair.
        mealsState.value.forEach { (mealType, daysMap) ->
            LazyListScope.item {
                SectionHeaderContent(viewModel, color, mealType, 2).invoke(this, currentComposer, 0)
            }
            LazyListScope.item {
                // Flattens every week of this meal type into one list so the neighbour lookups
                // below cross week rows. The date after a position-7 day is found even though it
                // sits in the next row's list.
                val allDates = mealsState.value[mealType]?.values?.flatten() ?: emptyList()
                Column(modifier = Modifier.background(color, RectangleShape)) {
                    for ((_, weekDays) in daysMap) {
                        Row(modifier = Modifier.fillMaxWidth(1f).background(color, RectangleShape)) {
                            // Shared base for the selected-day shapes; weight(1f) gives each of
                            // the seven slots an equal share of the row.
                            val durationWeight = Modifier.widthIn(min = 46.dp).size(46.dp).weight(1f)
                            // Solid primary-colour block, used for the ends of a selected run and
                            // for an isolated selected day.
                            val durationDayShape = durationWeight.background(
                                colorResource(R.color.primary),
                                RoundedCornerShape(6.dp)
                            )
                            // The white 1dp border visually separates a run's end caps from
                            // neighbouring slots.
                            val durationDayShapeWithBorder = durationDayShape.border(
                                1.dp,
                                colorResource(R.color.white),
                                RoundedCornerShape(6.dp),
                            )

                            // Faded copy of the bordered block, used when the day is older than
                            // the cutoff (isDefault).
                            val startDayShape =
                                Modifier.widthIn(min = 46.dp).size(46.dp).alpha(0.4f).weight(1f).background(
                                    colorResource(R.color.primary),
                                    RoundedCornerShape(6.dp)
                                )
                            val startDayShapeWithBorder = startDayShape.border(
                                1.dp,
                                colorResource(R.color.white),
                                RoundedCornerShape(6.dp),
                            )

                            // Grey rectangle for a day inside a run, so consecutive middle days
                            // join without gaps; the next value is its faded form.
                            val weekMiddleDayShape =
                                durationWeight.background(colorResource(R.color.Grey), RectangleShape)
                            val weekMiddleDayDeatlline =
                                durationWeight.alpha(0.4f).background(colorResource(R.color.Grey), RectangleShape)

                            // Grey block rounded on the right, for a run that continues past
                            // position 7 into the next row; the next value is its faded form.
                            val weekEndDayShape =
                                durationWeight.background(
                                    colorResource(R.color.Grey),
                                    RoundedCornerShape(topEnd = 6.dp, bottomEnd = 6.dp)
                                )
                            val weekEndDayShapeDeatlline =
                                Modifier.widthIn(min = 46.dp).size(46.dp).alpha(0.4f).weight(1f).background(
                                    colorResource(R.color.Grey),
                                    RoundedCornerShape(topEnd = 6.dp, bottomEnd = 6.dp)
                                )

                            // Grey block rounded on the left, for a run that continues into
                            // position 1 from the previous row; the next value is its faded form.
                            val weekEndDayShape2 =
                                durationWeight.background(
                                    colorResource(R.color.Grey),
                                    RoundedCornerShape(topStart = 6.dp, bottomStart = 6.dp)
                                )
                            val weekEndDayShapeDeatlline2 =
                                Modifier.widthIn(min = 46.dp).size(46.dp).alpha(0.4f).weight(1f).background(
                                    colorResource(R.color.Grey),
                                    RoundedCornerShape(topStart = 6.dp, bottomStart = 6.dp)
                                )

                            // Unselected days get size and weight but no background.
                            val unselectedDayShape = Modifier.size(46.dp).widthIn(min = 46.dp).weight(1f)
                            val weekMiddleDayShapeWithBorder =
                                Modifier.size(46.dp).widthIn(min = 46.dp).weight(1f).alpha(0.4f)

                            // Always emits seven slots per row so columns line up across weeks;
                            // positions with no day get an empty box instead.
                            for (i in 1..7) {
                                // find returns the first day with this position, so a second day
                                // sharing a position is not drawn.
                                val weekDate = weekDays.find { it.position == i }
                                // Both dates are cut to start of day before the strict comparison.
                                // A date exactly 30 days back equals the cutoff and stays active,
                                // while one 31 days back counts as past and gets the faded shapes
                                // and the other click action.
                                if (weekDate != null && i == weekDate.position) {

                                    // Days more than 30 days in the past
                                    val isDefault =
                                        DateUtils.startOfDay(weekDate.date).time < DateUtils.startOfDay(
                                            DateUtils.addDays(-30, Date())
                                        ).time
                                    val normalizedDate =
                                        DateUtils.startOfDay(weekDate.date)
                                    // Date equality compares exact milliseconds, so entries of
                                    // selectedDates only match if they were normalized to start of
                                    // day the same way.
                                    val isSelect = DateUtils.startOfDay(normalizedDate) in selectedDates.element
                                    val modifierWeekFinal = if (isSelect) {
                                        // Neighbours are located by id rather than date: ids for
                                        // the day before, after and two after are generated and
                                        // matched against allDates. A date not in this meal type's
                                        // plan gives null and counts as unselected.
                                        val d1 = DateUtils.addDays(-1, normalizedDate)
                                        val realId1 = MultipleDaysCalendar.generateId(d1)
                                        val d2 = DateUtils.addDays(1, normalizedDate)
                                        val realId2 = MultipleDaysCalendar.generateId(d2)
                                        val d3 = DateUtils.addDays(2, normalizedDate)
                                        val realId3 = MultipleDaysCalendar.generateId(d3)
                                        val before =
                                            allDates.find { it.id == realId1 }
                                        val after =
                                            allDates.find { it.id == realId2 }
                                        val after2 =
                                            allDates.find { it.id == realId3 }
                                        val beforeSelect =
                                            before?.date?.let {
                                                DateUtils.startOfDay(it)
                                            } in selectedDates.element
                                        val afterSelect =
                                            after?.date?.let {
                                                DateUtils.startOfDay(it)
                                            } in selectedDates.element
                                        val after2Select =
                                            after2?.date?.let {
                                                DateUtils.startOfDay(it)
                                            } in selectedDates.element
                                        // The shape joins a selected day to its selected neighbours
                                        when {
                                            // Cases are tried top to bottom, and this first one
                                            // returns the same shape as the next. Example with
                                            // consecutive selected dates at positions 2, 3 and 4:
                                            // position 2 has only the following day selected and
                                            // gets the bordered block. Position 3 has both
                                            // neighbours and gets the grey rectangle. Position 4
                                            // has only the preceding day and gets the bordered
                                            // block from the fourth case.
                                            after2 != null && after2Select && afterSelect && !beforeSelect -> {
                                                if (!isDefault) durationDayShapeWithBorder else startDayShapeWithBorder
                                            }

                                            !beforeSelect && afterSelect -> {
                                                if (!isDefault) durationDayShapeWithBorder else startDayShapeWithBorder
                                            }

                                            beforeSelect && afterSelect -> {
                                                // A run crossing a week boundary gets a rounded
                                                // outer edge: at position 1 the left corners round,
                                                // at position 7 the right ones. Other positions use
                                                // the square middle shape.
                                                if (i == 1) {
                                                    if (isDefault) weekEndDayShapeDeatlline2 else weekEndDayShape2
                                                } else if (i == 7) {
                                                    if (isDefault) weekEndDayShapeDeatlline else weekEndDayShape
                                                } else {
                                                    if (!isDefault) weekMiddleDayShape else weekMiddleDayDeatlline
                                                }
                                            }

                                            beforeSelect || afterSelect -> {
                                                // A selected day before and none after closes the
                                                // run with the bordered block.
                                                if (beforeSelect && !afterSelect) {
                                                    if (!isDefault) durationDayShapeWithBorder else startDayShapeWithBorder
                                                } else {
                                                    if (i == 1) {
                                                        if (isDefault) weekEndDayShapeDeatlline2 else weekEndDayShape2
                                                    } else if (i == 7) {
                                                        if (isDefault) weekEndDayShapeDeatlline else weekEndDayShape
                                                    } else {
                                                        if (!isDefault) weekMiddleDayShape else weekMiddleDayDeatlline
                                                    }
                                                }
                                            }

                                            else -> {
                                                // No selected neighbour on either side: an isolated
                                                // selected day gets the bordered block.
                                                if (!isDefault) durationDayShapeWithBorder else startDayShapeWithBorder
                                            }
                                        }
                                    } else {
                                        // Unselected days carry no background; DayShareSheet also
                                        // receives isSelect.
                                        unselectedDayShape
                                    }
                                    // Past days always respond with
                                    // ViewModelClickAction(viewModel, 2). Other days use
                                    // DaySelectionClick, enabled only while expandedState is
                                    // false, which is handed the day and the shared state holders.
                                    // The 1dp padding sits inside the clickable area.
                                    val onClickFinal =
                                        if (isDefault) clickableWhen(
                                            Modifier.padding(1.dp),
                                            true,
                                            ViewModelClickAction(viewModel, 2)
                                        ) else clickableWhen(
                                            Modifier.padding(1.dp),
                                            !expandedState.value,
                                            DaySelectionClick(
                                                viewModel,
                                                weekDate,
                                                scope,
                                                selectedDates,
                                                selectedDayState,
                                                highlightState,
                                                dateState,
                                                selectedIdState,
                                                expandedState
                                            )
                                        )
                                    // onGloballyPositioned calls OffsetRecorder with this day's
                                    // layout coordinates each time its position in the window
                                    // changes.
                                    Row(
                                        modifier = onClickFinal.onGloballyPositioned(
                                            OffsetRecorder(onDayClick, planItems, weekDate, 2)
                                        )
                                    ) {
                                        // The date is normalized again here, so DayShareSheet gets
                                        // the same start-of-day value used for the selection
                                        // check.
                                        DayShareSheet(
                                            DateUtils.startOfDay(weekDate.date),
                                            isSelect,
                                            modifierWeekFinal,
                                            weekDate.dayString,
                                            viewModel,
                                            isDefault
                                        )
                                    }
                                } else {
                                    // Empty slots are filled with the list colour and always
                                    // clickable with ViewModelClickAction(viewModel, 1). Padding
                                    // comes after clickable, so the 1dp gap is still part of the
                                    // touch area.
                                    val modifierWeekEmpty =
                                        clickableWhen(
                                            Modifier.size(46.dp).background(color, RectangleShape)
                                                .widthIn(min = 46.dp),
                                            true,
                                            ViewModelClickAction(viewModel, 1)
                                        ).padding(1.dp)
                                    Box(
                                        modifier = modifierWeekEmpty
                                    ) {}
                                }
                            }
                        }

                        // 4dp gap between week rows.
                        Spacer(modifier = Modifier.height(4.dp))
                    }
                    // 25dp gap after each meal type's grid, before the next section header.
                    Spacer(modifier = Modifier.height(25.dp))
                }
            }

        }
    }
}
