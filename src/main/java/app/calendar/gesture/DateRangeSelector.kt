/*
 * Runs a drag-to-select gesture for a range of days on a calendar grid shown in a bottom sheet,
 * reading pointer events for as long as isSelecting is true. Each event is hit-tested against the
 * day-cell rectangles. A hit on today or a later day moves endSelection, and the days around that
 * new end decide whether a run of days is added to selectedDates or removed from it. After each
 * event, trackSelectionDrag runs under a 500 ms timeout, and a timeout clears all shared gesture
 * state and ends the loop.
 */
package app.calendar.gesture

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import app.melvera.MealBottomSheetFragment
import app.weight.data.addDays
import app.weight.data.datesBetween
import app.weight.data.daysBetween
import app.weight.data.startOfDay
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.MultipleDaysCalendar
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Date

object DateRangeSelector {
    /**
     * Preconditions: startSelection must be non-null whenever endSelection is null, and
     * params.planViewModel must be non-null once a valid day is hit, because both are read with
     * !!. The MutableState arguments are shared with trackSelectionDrag, so changes made here are
     * visible to it on the same pass.
     */
    suspend fun AwaitPointerEventScope.handleDateRangeSelector(
        fragment: MealBottomSheetFragment,
        dayBounds: List<Pair<MultipleDaysCalendar, Rect>>,
        selectedDates: Ref.ObjectRef<SnapshotStateList<Date>>,
        params: ComposeParams,
        isSelecting: MutableState<Boolean>,
        endSelection: MutableState<Date?>,
        startSelection: MutableState<Date?>,
        touchOffset: MutableState<Offset>,
        previousEndSelection: MutableState<Date?>,
        lastAction: MutableState<Boolean?>,
        isRemovingDays: MutableState<Boolean>,
        scope: CoroutineScope,
        isPressed: MutableState<Boolean>,
        highlightedRange: MutableState<Any?>,
        daySelectionState: MutableState<Any?>,
        dragState: MutableState<Any?>,
        releaseState: MutableState<Any?>,
    ) {
        // Holds the last accepted touch point across loop passes for trackSelectionDrag, and is
        // reset to null on release.
        val lastTouchOffset = Ref.ObjectRef<Offset?>()
        // Switched off for the whole gesture so that vertical drags select days instead of moving
        // the sheet; the release path launches restoreBottomSheet.
        fragment.bottomSheetBehavior?.isDraggable = false
        while (isSelecting.value) {
            // The Final pass delivers the event after the other pointer handlers in the hierarchy
            // have seen it.
            val event = awaitPointerEvent(PointerEventPass.Final)
            val position = event.changes.first().position
            // Gives -1 when the touch lies outside every day cell; the selection logic is then
            // skipped, but drag tracking below still runs. If rectangles overlap, the earliest
            // entry in dayBounds wins.
            val index = dayBounds.indexOfFirst { it.second.contains(position) }
            if (index != -1) {
                val newSelection = dayBounds[index].first.date.startOfDay()
                val dateToCompare = endSelection.value ?: startSelection.value!!
                // Before any end exists, the candidate day is measured against the current time
                // instead of a previous end.
                val dateToCompare2 = endSelection.value ?: Date()
                val daysDiff = newSelection.daysBetween(dateToCompare2)
                val isDateBeforeToday = newSelection.time < BaseUtils.startOfTodayMillis()
                println("newSelection $newSelection daysDiff $daysDiff dateToCompare $dateToCompare")
                // The day is accepted only when daysBetween reports at least one day and it is not
                // before the start of today, so past days can never become the end of the
                // selection.
                if (daysDiff >= 1 && !isDateBeforeToday) {
                    touchOffset.value = position
                    lastTouchOffset.element = position
                    println("newEndSelection2 $newSelection")
                    // Keeps the prior end before overwriting it, so it is null on the first
                    // accepted hit of a gesture.
                    previousEndSelection.value = endSelection.value
                    endSelection.value = newSelection
                    val isDiff = if (previousEndSelection.value == null) {
                        1
                    } else {
                        endSelection.value!!.startOfDay().daysBetween(previousEndSelection.value!!.startOfDay())
                    }
                    val currentSet = selectedDates.element
                    // These ±1 and ±2 neighbour flags pick the branch below. For example, with
                    // {10, 11, 12} selected and an end of 12, minus and minusMinus are true and
                    // plus and plusPlus are false, so the Join6 branch runs. List contains and
                    // removeIf compare Date values exactly, so a stored date matches only if it
                    // has the same time as the startOfDay-normalized end.
                    val includesDateMinus = currentSet.contains(addDays(-1, endSelection.value!!))
                    val includesDateMinusMinus = currentSet.contains(addDays(-2, endSelection.value!!))
                    val includesDatePlus = currentSet.contains(addDays(1, endSelection.value!!))
                    val includesDatePlusPlus = currentSet.contains(addDays(2, endSelection.value!!))
                    val includesBothEnds = currentSet.contains(endSelection.value) &&
                        currentSet.contains(startSelection.value)
                    val isfromMealToPlan = params.planViewModel!!.isFromMealToPlan
                    println(
                        "lastAction ${lastAction.value} startSelection ${startSelection.value} endSelectoin ${endSelection.value} isDiff $isDiff selectedDats ${currentSet.map { it.startOfDay() }}"
                    )
                    // Branch order matters because the first matching condition wins. Here the end
                    // is selected but isolated, so the days from startSelection to endSelection
                    // are filled in and lastAction records an addition.
                    if (!includesDateMinus && !includesDatePlus && currentSet.contains(endSelection.value)) {
                        Log.d("TESTING", "Join")
                        var days: List<Date> = startSelection.value!!.datesBetween(endSelection.value!!)
                        // Only days that belong to the meal plan being built can be selected
                        if (isfromMealToPlan && params.mealPlanBuilderViewModel != null) {
                            days = days.filter { date ->
                                params.mealPlanBuilderViewModel?.planDates!!.value.contains(date.startOfDay())
                            }
                        }
                        currentSet.addAll(days)
                        lastAction.value = true
                    } else if (!includesDatePlusPlus && !includesDatePlus && includesDateMinus &&
                        includesDateMinusMinus && currentSet.contains(endSelection.value)
                    ) {
                        Log.d("TESTING", "Join6")
                        var days: List<Date> = startSelection.value!!.datesBetween(endSelection.value!!)
                        if (isfromMealToPlan && params.mealPlanBuilderViewModel != null) {
                            days = days.filter { date ->
                                params.mealPlanBuilderViewModel?.planDates!!.value.contains(date.startOfDay())
                            }
                        }
                        currentSet.addAll(days)
                    } else if (includesDateMinus && !includesDatePlus && currentSet.contains(endSelection.value) &&
                        startSelection.value!!.startOfDay() > endSelection.value!!.startOfDay()
                    ) {
                        Log.d("TESTING", "HOLDING TODAY")
                        currentSet.removeIf { it.after(startSelection.value) }
                    } else if (includesDateMinus && !includesDatePlus && currentSet.contains(endSelection.value)) {
                        Log.d("TESTING", "Join3")
                    } else if (!includesDateMinusMinus && !includesDateMinus && includesDatePlus &&
                        includesDatePlusPlus && currentSet.contains(endSelection.value)
                    ) {
                        Log.d("TESTING", "Join5")
                        var days: List<Date> = startSelection.value!!.datesBetween(endSelection.value!!)
                        if (isfromMealToPlan && params.mealPlanBuilderViewModel != null) {
                            days = days.filter { date ->
                                params.mealPlanBuilderViewModel?.planDates!!.value.contains(date.startOfDay())
                            }
                        }
                        currentSet.addAll(days)
                    } else if (!includesDateMinus && includesDatePlus && currentSet.contains(endSelection.value) &&
                        startSelection.value!!.startOfDay() > endSelection.value!!.startOfDay()
                    ) {
                        Log.d("TESTING", "Join4")
                        currentSet.removeIf { it.before(startSelection.value) }
                    } else if (includesBothEnds && endSelection.value != startSelection.value) {
                        Log.d("TESTING", "DELETING DAYS")
                        // The removal starts one day beside the end: end + 1 when the start is
                        // later than the end, otherwise end − 1.
                        val firstDayToRemove = if (startSelection.value!!.compareTo(endSelection.value) > 0) {
                            addDays(1, endSelection.value!!)
                        } else {
                            addDays(-1, endSelection.value!!)
                        }
                        var daysToRemove: List<Date> = firstDayToRemove.datesBetween(startSelection.value!!)
                        if (isfromMealToPlan && params.mealPlanBuilderViewModel != null) {
                            daysToRemove = daysToRemove.filter { date ->
                                params.mealPlanBuilderViewModel?.planDates!!.value.contains(date.startOfDay())
                            }
                        }
                        currentSet.removeIf { daysToRemove.contains(it) }
                        // Moving the anchor to the end makes the next step measure from here, and
                        // lastAction records a removal.
                        startSelection.value = endSelection.value
                        lastAction.value = false
                    } else if ((currentSet.contains(startSelection.value) && !currentSet.contains(endSelection.value)) ||
                        startSelection.value!!.startOfDay() == endSelection.value!!.startOfDay()
                    ) {
                        Log.d("TESTING", "ADDING DAYS")
                        var days: List<Date> = endSelection.value!!.datesBetween(startSelection.value!!)
                        if (isfromMealToPlan && params.mealPlanBuilderViewModel != null) {
                            days = days.filter { date ->
                                params.mealPlanBuilderViewModel?.planDates!!.value.contains(date.startOfDay())
                            }
                        }
                        startSelection.value = endSelection.value
                        currentSet.addAll(days)
                        isRemovingDays.value = false
                        lastAction.value = true
                    }
                }
            }
            // This uses AwaitPointerEventScope's own withTimeoutOrNull, which returns null if
            // trackSelectionDrag has not returned within 500 ms.
            val result = withTimeoutOrNull(500L) {
                trackSelectionDrag(
                    event,
                    lastTouchOffset,
                    scope,
                    selectedDates,
                    endSelection,
                    startSelection,
                    previousEndSelection,
                    isSelecting,
                    touchOffset,
                    isPressed,
                    highlightedRange,
                    daySelectionState,
                    dragState,
                    fragment,
                    releaseState
                )
            }
            // A timeout means the finger was lifted: reset the gesture state
            if (result == null) {
                println("El usuario ha dejado de tocar la pantalla2")
                endSelection.value = null
                startSelection.value = null
                previousEndSelection.value = null
                // Setting this to false ends the while loop after this pass.
                isSelecting.value = false
                touchOffset.value = Offset.Zero
                isPressed.value = false
                lastTouchOffset.element = null
                daySelectionState.value = null
                highlightedRange.value = null
                // This is launched on the caller's scope, not awaited, so the pointer loop does
                // not suspend on it.
                scope.launch { restoreBottomSheet(fragment, releaseState) }
                // The addAll calls above can insert the same date more than once. Inside apply,
                // selectedDates.element still refers to the old list, so [a, b, b] becomes a new
                // list [a, b] that then replaces it.
                selectedDates.element = SnapshotStateList<Date>()
                    .apply {
                        addAll(selectedDates.element.distinct())
                    }
            }
        }
    }

}
