/*
 * Draws one week of a meal-plan calendar as a grid: one row per meal section and seven fixed-size
 * cells per row, one per weekday position. Before drawing, it builds every cell modifier once. For
 * each day it picks one of them from three facts: whether the day is in the past, whether it falls
 * outside the meal-plan builder's planned dates, and whether it and its neighbours appear in the
 * shared selectedDates list. Pickable days get a DayClick that receives all the shared
 * MutableStates. Past, unplannable and missing days get MealSheetClick instead.
 */
package app.calendar.gesture

import app.food.screen.OffsetRecorder
import app.melvera.MealBottomSheetFragment
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.core.bases.DateTimeUtils
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.MultipleDaysCalendar
import app.weight.data.DateUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
 * Holds one week's data and the shared screen states, which DayClick receives as they are.
 * selectedDates.element is read as a SnapshotStateList of start-of-day dates, and isEnabled as a
 * Boolean.
 */
class MealPlanDayItem(
    val weekKey: String,
    val backgroundColor: Long,
    val mealsByDay: MutableState<*>,
    val sectionMeals: Map<String, List<MultipleDaysCalendar>>,
    val params: ComposeParams,
    val selectedDates: Ref.ObjectRef<Any?>,
    val actions: MealBottomSheetFragment,
    val isEnabled: MutableState<*>,
    val scope: CoroutineScope,
    val toggleState: MutableState<*>,
    val expandState: MutableState<*>,
    val openState: MutableState<*>,
    val clickState: MutableState<*>,
    val menuState: MutableState<*>,
    val selectState: MutableState<*>,
    val onAddMeal: MutableState<*>,
    val plans: List<MultipleDaysCalendar>,
) {

    /**
     * Unchecked casts are needed because mealsByDay, isEnabled and selectedDates arrive untyped. A
     * value of the wrong shape fails with a ClassCastException while composing.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val mealsIndexed = MealPlanComposables.mealMapIndex
        // Every day of this week, across all sections
        val allMeals: List<MultipleDaysCalendar> =
            ((mealsByDay.value as Map<*, *>)[weekKey] as Map<*, *>?)
                ?.flatMap { it.value as List<MultipleDaysCalendar> } ?: emptyList()
        // The NoBorder and Faded variants below are built the same way as their partners, except
        // that they also pass the base cell through n1.i_2.a with 0.4f. The choice between a pair
        // therefore depends only on pastDate or isEmpty.
        val baseModifier = Modifier
        val cellSize = 46f
        val sizedCell = app.misc.G0_2.v(baseModifier, cellSize, 0f, 2).size(cellSize.dp)
        val rowScope = p0.y_2.a
        val weightedCell = rowScope.b(sizedCell, 1f, true)
        val naturalColor = colorResource(R.color.dietwise_natural)
        val cornerRadius = 6f
        val roundedCell = h0.y_2.g(weightedCell, naturalColor, RoundedCornerShape(cornerRadius.dp))
        val borderWidth = 1f
        // The emptyCell pair uses the dietwise_natural colour with 6-dp rounded corners, passed to
        // h0.y_2.i with borderWidth 1 and card_ivory. It is used for the first and last day of a
        // selected run and for a lone selected day.
        val emptyCellBorder = h0.y_2.i(
            roundedCell,
            borderWidth,
            colorResource(R.color.card_ivory),
            RoundedCornerShape(cornerRadius.dp),
        )
        val emptyCellNoBorder = h0.y_2.i(
            h0.y_2.g(
                rowScope.b(n1.i_2.a(app.misc.G0_2.v(baseModifier, cellSize, 0f, 2).size(cellSize.dp), 0.4f), 1f, true),
                colorResource(R.color.dietwise_natural),
                RoundedCornerShape(cornerRadius.dp),
            ),
            borderWidth,
            colorResource(R.color.card_ivory),
            RoundedCornerShape(cornerRadius.dp),
        )
        val peachCell = rowScope.b(app.misc.G0_2.v(baseModifier, cellSize, 0f, 2).size(cellSize.dp), 1f, true)
        val peachColor = colorResource(R.color.soft_peach)
        val rectangleShape: q1.L = RectangleShape
        // The plain soft-peach rectangle pair is used for selected days whose previous and next
        // days are both selected.
        val nutritionPlanCellBorder = h0.y_2.g(peachCell, peachColor, rectangleShape)
        val nutritionPlanCellNoBorder = h0.y_2.g(
            n1.i_2.a(rowScope.b(app.misc.G0_2.v(baseModifier, cellSize, 0f, 2).size(cellSize.dp), 1f, true), 0.4f),
            colorResource(R.color.soft_peach),
            rectangleShape,
        )
        // Interior selected days at the week's edges swap the rectangle for x0.f_2.d shapes. The
        // Top variants use values (0, 6, 6, 0) and are used at position 7. The Bottom variants use
        // (6, 0, 0, 6) and are used at position 1.
        val nutritionPlanTopEmptyBorder = h0.y_2.g(
            rowScope.b(app.misc.G0_2.v(baseModifier, cellSize, 0f, 2).size(cellSize.dp), 1f, true),
            colorResource(R.color.soft_peach),
            x0.f_2.d(0f, cornerRadius, cornerRadius, 0f, 9),
        )
        val nutritionPlanTopEmptyNoBorder = h0.y_2.g(
            rowScope.b(n1.i_2.a(app.misc.G0_2.v(baseModifier, cellSize, 0f, 2).size(cellSize.dp), 0.4f), 1f, true),
            colorResource(R.color.soft_peach),
            x0.f_2.d(0f, cornerRadius, cornerRadius, 0f, 9),
        )
        val nutritionPlanBottomEmptyBorder = h0.y_2.g(
            rowScope.b(app.misc.G0_2.v(baseModifier, cellSize, 0f, 2).size(cellSize.dp), 1f, true),
            colorResource(R.color.soft_peach),
            x0.f_2.d(cornerRadius, 0f, 0f, cornerRadius, 6),
        )
        val nutritionPlanBottomEmptyNoBorder = h0.y_2.g(
            rowScope.b(n1.i_2.a(app.misc.G0_2.v(baseModifier, cellSize, 0f, 2).size(cellSize.dp), 0.4f), 1f, true),
            colorResource(R.color.soft_peach),
            x0.f_2.d(cornerRadius, 0f, 0f, cornerRadius, 6),
        )
        // Unselected days use this pair, which is given no section colour. The faded one is used
        // when isEmpty is true.
        val nutritionPlanMiddleCell =
            rowScope.b(app.misc.G0_2.v(baseModifier.size(cellSize.dp), cellSize, 0f, 2), 1f, true)
        val nutritionPlanMiddleCellFaded =
            n1.i_2.a(rowScope.b(app.misc.G0_2.v(baseModifier.size(cellSize.dp), cellSize, 0f, 2), 1f, true), 0.4f)
        val sectionColor = backgroundColor
        // backgroundColor is used as-is as the colour for the whole section column and for every
        // row.
        val sectionBackground = h0.y_2.g(baseModifier, sectionColor, rectangleShape)

        // Sections are drawn in the map's iteration order. After each one comes a 4-dp gap, and
        // after the last one an extra 25-dp gap.
        Column(sectionBackground, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            for (mealSection in sectionMeals.entries) {
                val sectionKey = mealSection.key
                val sectionDays = mealSection.value
                val rowBackground = h0.y_2.g(baseModifier.fillMaxWidth(), sectionColor, rectangleShape)
                val rowArrangement = Arrangement.Start
                val rowAlignment = Alignment.Top
                Row(rowBackground, horizontalArrangement = rowArrangement, verticalAlignment = rowAlignment) {
                    // Every row always has seven cells. A position with no meal gets a blank box
                    // of the same 46-dp size, so the weekday columns line up across sections.
                    for (dayNumber in 1..7) {
                        // Only the first entry with a given position is drawn. Any duplicates at
                        // that position are ignored.
                        val dayMeal = sectionDays.find { it.position == dayNumber }
                        if (dayMeal != null && dayNumber == dayMeal.position) {
                            // Both sides are truncated to the start of the day, so today counts as
                            // not past.
                            val pastDate = DateUtils.startOfDay(dayMeal.date).time <
                                DateTimeUtils.startOfTodayMillis()
                            // If the builder is active but plannedDates is null, the ?. chain
                            // gives null, the != true test turns that into true, and the day is
                            // treated as empty.
                            val planViewModel = params.planViewModel
                            // While building a meal plan, days outside the builder's dates cannot be picked
                            val isEmpty = if (planViewModel != null && planViewModel.isMealPlanBuilderActive) {
                                (params.mealPlanBuilderViewModel?.plannedDates?.value as SnapshotStateList<*>?)
                                    ?.contains(DateUtils.startOfDay(dayMeal.date)) != true
                            } else {
                                false
                            }
                            val selected = DateUtils.startOfDay(dayMeal.date)
                            // Membership is tested by start-of-day value, so any time of day
                            // stored in dayMeal.date does not affect selection.
                            val isSelected = (selectedDates.element as SnapshotStateList<*>).contains(DateUtils.startOfDay(selected))
                            val modifier = if (isSelected) {
                                // Neighbours are found by the ids generateId gives for the day
                                // before, the day after and two days after. For Wednesday, that
                                // means Tuesday, Thursday and Friday.
                                val s1 = MultipleDaysCalendar.generateId(DateUtils.addDays(-1, selected))
                                val s2 = MultipleDaysCalendar.generateId(DateUtils.addDays(1, selected))
                                val s3 = MultipleDaysCalendar.generateId(DateUtils.addDays(2, selected))
                                // Lookup uses allMeals, so a neighbour from another section of the
                                // same week still counts. A day in an adjacent week is never
                                // found, so it is treated as unselected. This is why Monday's
                                // previous day is never selected.
                                val previousDay = allMeals.find { it.id == s1 }
                                val nextDay = allMeals.find { it.id == s2 }
                                val dayAfterNext = allMeals.find { it.id == s3 }
                                val containsPrevious = previousDay != null &&
                                    (selectedDates.element as SnapshotStateList<*>).contains(DateUtils.startOfDay(previousDay.date))
                                val containsNext = nextDay != null &&
                                    (selectedDates.element as SnapshotStateList<*>).contains(DateUtils.startOfDay(nextDay.date))
                                val containsDayAfterNext = dayAfterNext != null &&
                                    (selectedDates.element as SnapshotStateList<*>).contains(DateUtils.startOfDay(dayAfterNext.date))
                                // Worked example with positions 3, 4 and 5 selected. Day 3 has
                                // next and day-after selected but not previous, so it gets the
                                // emptyCell pair. Day 4 has both sides selected, so it gets the
                                // peach rectangle. Day 5 has only previous selected, so it gets
                                // the emptyCell pair. If the run reached position 7, that day
                                // would get the Top variant instead.
                                if (!isEmpty) {
                                    if (containsDayAfterNext && containsNext && !containsPrevious) {
                                        if (!pastDate) emptyCellBorder else emptyCellNoBorder
                                    } else if (containsPrevious || !containsNext) {
                                        if (containsPrevious && containsNext) {
                                            if (dayNumber == 1) {
                                                if (pastDate) nutritionPlanBottomEmptyNoBorder else nutritionPlanBottomEmptyBorder
                                            } else if (dayNumber == 7) {
                                                if (pastDate) nutritionPlanTopEmptyNoBorder else nutritionPlanTopEmptyBorder
                                            } else {
                                                if (pastDate) nutritionPlanCellNoBorder else nutritionPlanCellBorder
                                            }
                                        } else if (!containsNext && !containsPrevious) {
                                            if (pastDate) emptyCellNoBorder else emptyCellBorder
                                        } else if (containsPrevious && !containsNext) {
                                            if (pastDate) emptyCellNoBorder else emptyCellBorder
                                        } else if (dayNumber == 1) {
                                            if (pastDate) nutritionPlanBottomEmptyNoBorder else nutritionPlanBottomEmptyBorder
                                        } else if (dayNumber == 7) {
                                            if (pastDate) nutritionPlanTopEmptyNoBorder else nutritionPlanTopEmptyBorder
                                        } else {
                                            if (pastDate) nutritionPlanCellNoBorder else nutritionPlanCellBorder
                                        }
                                    } else {
                                        if (!pastDate) emptyCellBorder else emptyCellNoBorder
                                    }
                                } else if (dayNumber == 1) {
                                    nutritionPlanBottomEmptyNoBorder
                                } else if (dayNumber == 7) {
                                    nutritionPlanTopEmptyNoBorder
                                } else {
                                    nutritionPlanCellNoBorder
                                }
                            } else {
                                // An unselected day only needs isEmpty; its neighbours are not
                                // checked.
                                if (isEmpty) nutritionPlanMiddleCellFaded else nutritionPlanMiddleCell
                            }
                            // Only days that are neither past nor empty get a DayClick. DayClick
                            // is built with this class's scope rather than the invoke parameter.
                            val dayCellModifier = if (!pastDate && !isEmpty) {
                                // The flag passed to D1.M_2.b is true only while isEnabled holds
                                // false.
                                val clickEnabled = !(isEnabled.value as Boolean)
                                D1.M_2.b(
                                    app.misc.C0_2.a(baseModifier, 1f),
                                    clickEnabled,
                                    DayClick(
                                        actions,
                                        dayMeal,
                                        this@MealPlanDayItem.scope,
                                        selectedDates,
                                        toggleState,
                                        expandState,
                                        openState,
                                        clickState,
                                        menuState,
                                        selectState,
                                        isEnabled,
                                    ),
                                )
                            } else {
                                // Past or unplannable days get MealSheetClick with 2. Positions
                                // with no meal at all use 1.
                                D1.M_2.b(app.misc.C0_2.a(baseModifier, 1f), true, MealSheetClick(actions, 2))
                            }
                            // OffsetRecorder is given onAddMeal, the full plans list and this
                            // day's entry, and is chained onto the click modifier.
                            val positionedModifier = H1.B.n(dayCellModifier, OffsetRecorder(onAddMeal, plans, dayMeal, 1))
                            Row(positionedModifier, horizontalArrangement = Arrangement.Start, verticalAlignment = rowAlignment) {
                                // The cell gets the start-of-day date and the selection flag
                                // separately from the modifier, so it can draw its own selected
                                // state inside the chosen background.
                                MealPlanComposables.CalendarDayCell(
                                    params.rechangeViewModel,
                                    DateUtils.startOfDay(dayMeal.date),
                                    isSelected,
                                    modifier,
                                    dayMeal.dayString,
                                )
                            }
                        } else {
                            // The placeholder is filled with the section colour and passes true to
                            // D1.M_2.b, so the same size and colour hold even for positions with
                            // no meal.
                            val emptyDayModifier = app.misc.C0_2.a(
                                D1.M_2.b(
                                    app.misc.G0_2.v(
                                        h0.y_2.g(baseModifier.size(cellSize.dp), sectionColor, rectangleShape),
                                        cellSize,
                                        0f,
                                        2,
                                    ),
                                    true,
                                    MealSheetClick(actions, 1),
                                ),
                                1f,
                            )
                            // The Box has no content. It only takes up the slot and carries the
                            // click.
                            Box(emptyDayModifier, contentAlignment = Alignment.TopStart, propagateMinConstraints = false) {
                            }
                        }
                    }
                }
                Spacer(baseModifier.height(4.dp))
            }
            Spacer(baseModifier.height(25.dp))
        }
    }
}
