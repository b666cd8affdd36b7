/*
 * Turns a finger drag across calendar cells into edits of a shared list of selected dates while
 * isActive is true. Each pointer event is hit-tested against the cell rectangles. A qualifying day
 * becomes the new end date, and a span reaching to the pending start date is added or removed.
 * Which action runs depends on the selected neighbours and the pending start, with plan dates as
 * an optional filter. Between events it waits up to 500 ms; a lift or a timeout clears the drag
 * state, restores scrolling and sheet dragging, and hands the list to onRelease.
 */
package app.food.screen

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import app.database.migrations.AppPreferences
import app.database.tab.DatabaseViewModel
import app.food.detail.SheetHost
import app.mealplan.MealPlanBuilderViewModel
import app.plan.PlanViewModel
import app.ui2.triggerHaptic
import com.facebook.appevents.g_2
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.MultipleDaysCalendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Date
import app.weight.data.DateUtils

/**
 * All parameters are caller-owned state holders or collaborators. Writes to them are the only
 * output besides the onRelease callback.
 */
class CalendarSelectionContinuation(val sheetView: SheetHost, val viewModel: DatabaseViewModel, val calendarItems: List<Pair<MultipleDaysCalendar, Rect>>, val selectedDates: SnapshotStateList<Date>, val settings: PlanViewModel, val repository: AppPreferences, val isActive: MutableState<Boolean>, val endDate: MutableState<Date?>, val lastTappedDay: MutableState<Offset?>, val startDate: MutableState<Date?>, val pendingStartDate: MutableState<Date?>, val canConfirm: MutableState<Boolean>, val filterState: MealPlanBuilderViewModel?, val isSelecting: MutableState<Boolean>, val scope: CoroutineScope, val onRelease: (Any?) -> Unit, val dayState: MutableState<Any?>, val sheetState: MutableState<Any?>) : suspend (AwaitPointerEventScope) -> Unit {
    override suspend fun invoke(flowScope: AwaitPointerEventScope) {
        // Stops the bottom sheet from dragging while the finger moves across days. It is turned
        // back on only when the drag ends.
        if (isActive.value) sheetView.bottomSheetBehavior?.isDraggable = false
        // Event read during the lift check that still needs its position handled.
        var pendingEvent: PointerEvent? = null
        // Runs until a lift or timeout sets isActive to false. If isActive is false on entry,
        // nothing happens and scrolling is left as it was.
        while(isActive.value){
            viewModel.setScrollEnabled(false)
            // Takes the event saved by the previous lift check first, so its position is still
            // handled. Only if none is saved does it wait for a new one on the Final pass.
            val event = pendingEvent ?: flowScope.awaitPointerEvent(PointerEventPass.Final)
            pendingEvent = null
            val position = event.changes.first().position
            // Gives -1 when the pointer lies between or outside cells. The date logic is then
            // skipped and only the lift check runs.
            val index = calendarItems.indexOfFirst { (_, bounds) -> bounds.contains(position) }
            println("Current position $position index $index")
            if (index != -1) {
                val item = calendarItems[index]
                val newEndSelection2 = DateUtils.startOfDay(item.first.date)
                // Changes the end only when DateUtils.daysBetween gives at least 1 against the
                // current end, or against now when no end is set yet. Days earlier than
                // BaseUtils.minimumDateMillis are also skipped.
                if ((DateUtils.daysBetween(newEndSelection2, endDate.value ?: Date())) >= 1 && !(newEndSelection2.time < BaseUtils.minimumDateMillis())) {
                    lastTappedDay.value = position
                    println("newEndSelection2 $newEndSelection2")
                    endDate.value = newEndSelection2
                    // isDiff is only printed. With no start date it is 1.
                    val isDiff = if(startDate.value == null) 1 else (DateUtils.daysBetween(DateUtils.startOfDay(endDate.value!!), DateUtils.startOfDay(startDate.value!!)))
                    // These flags record whether the days one and two steps before or after the
                    // new end are already in selectedDates. Together with whether the end itself
                    // is selected, they choose the branch below.
                    val previous = selectedDates.contains(DateUtils.addDays(-1, newEndSelection2))
                    val previous2 = selectedDates.contains(DateUtils.addDays(-2, newEndSelection2))
                    val next = selectedDates.contains(DateUtils.addDays(1, newEndSelection2))
                    val next2 = selectedDates.contains(DateUtils.addDays(2, newEndSelection2))
                    val aroundEqualDatesNewEND = selectedDates.contains(endDate.value) && selectedDates.contains(pendingStartDate.value)
                    val inPlanRange = settings.inPlanRange
                    val lastAction = canConfirm.value
                    val startSelection = pendingStartDate.value
                    val endSelectoin = endDate.value
                    val selectedDats = selectedDates.map { DateUtils.startOfDay(it) }
                    println("lastAction $lastAction startSelection $startSelection endSelectoin $endSelectoin isDiff $isDiff selectedDats $selectedDats")
                    // The end is already selected and has no selected neighbour on either side.
                    // The days from the pending start to the end are added and confirmation is
                    // enabled. This and later span branches require pendingStartDate to be
                    // non-null.
                    if (!previous && !next && selectedDates.contains(endDate.value)) {
                        Log.d("TESTING", "Join")
                        sheetView.triggerHaptic(repository.hapticFeedbackEnabled())
                        var uniqueList: List<Date> = DateUtils.datesBetween(pendingStartDate.value!!, endDate.value!!)
                        if (inPlanRange) {
                            // When inPlanRange is set, only days found in filterState's planDates
                            // survive. filterState must then be non-null.
                            uniqueList = uniqueList.filter { filterState?.planDates!!.value.contains(DateUtils.startOfDay(it)) }
                        }
                        selectedDates.addAll(uniqueList)
                        canConfirm.value = true
                    }
                    else if (!next2 && !next && previous && previous2 && selectedDates.contains(endDate.value)) {
                        // Join6 is tested before the broader Join3 condition, so its narrower case
                        // wins. Two days behind are selected and none ahead, and the span is added
                        // without touching canConfirm.
                        Log.d("TESTING", "Join6")
                        sheetView.triggerHaptic(repository.hapticFeedbackEnabled())
                        var uniqueList: List<Date> = DateUtils.datesBetween(pendingStartDate.value!!, endDate.value!!)
                        if (inPlanRange) {
                            uniqueList = uniqueList.filter { filterState?.planDates!!.value.contains(DateUtils.startOfDay(it)) }
                        }
                        selectedDates.addAll(uniqueList)
                    }
                    else if (previous && !next && selectedDates.contains(endDate.value)) {
                        // This is any other case with only the day before selected. Nothing
                        // changes beyond the end date already set.
                        Log.d("TESTING", "Join3")
                    }
                    else if (!previous2 && !previous && next && next2 && selectedDates.contains(endDate.value)) {
                        // This is the mirror of Join6: two days ahead are selected and none
                        // behind. It is tested before Join4 for the same reason.
                        Log.d("TESTING", "Join5")
                        sheetView.triggerHaptic(repository.hapticFeedbackEnabled())
                        var uniqueList: List<Date> = DateUtils.datesBetween(pendingStartDate.value!!, endDate.value!!)
                        if (inPlanRange) {
                            uniqueList = uniqueList.filter { filterState?.planDates!!.value.contains(DateUtils.startOfDay(it)) }
                        }
                        selectedDates.addAll(uniqueList)
                    }
                    else if (!previous && next && selectedDates.contains(endDate.value)) {
                        Log.d("TESTING", "Join4")
                    }
                    else if (aroundEqualDatesNewEND && endDate.value != pendingStartDate.value) {
                        Log.d("TESTING", "DELETING DAYS")
                        // Picks the day next to the end on the side toward the pending start, so
                        // the end stays selected. For example, a pending start of day 10 and an
                        // end of day 7 give day 8, and the span from 8 to 10 is removed. A pending
                        // start of day 3 gives day 6.
                        val aboveOROLess = if(pendingStartDate.value!! > endDate.value!!) DateUtils.addDays(1, endDate.value!!) else DateUtils.addDays(-1, endDate.value!!)
                        sheetView.triggerHaptic(repository.hapticFeedbackEnabled())
                        var removedDays: List<Date> = DateUtils.datesBetween(aboveOROLess, pendingStartDate.value!!)
                        if (inPlanRange) {
                            removedDays = removedDays.filter { filterState?.planDates!!.value.contains(DateUtils.startOfDay(it)) }
                        }
                        selectedDates.removeIf {
                            removedDays.contains(it)
                        }
                        // The end becomes the new pending start, so the next move is measured from
                        // here. Confirmation is disabled after a shrink.
                        pendingStartDate.value = endDate.value
                        canConfirm.value = false
                    }
                    else if ((selectedDates.contains(pendingStartDate.value) && !selectedDates.contains(endDate.value)) || DateUtils.startOfDay(pendingStartDate.value!!) == DateUtils.startOfDay(endDate.value!!)) {
                        // Grows the selection when the pending start is selected and the new end
                        // is not, or when both fall on the same day.
                        Log.d("TESTING", "ADDING DAYS")
                        sheetView.triggerHaptic(repository.hapticFeedbackEnabled())
                        var uniqueList: List<Date> = DateUtils.datesBetween(endDate.value!!, pendingStartDate.value!!)
                        if (inPlanRange) {
                            uniqueList = uniqueList.filter { filterState?.planDates!!.value.contains(DateUtils.startOfDay(it)) }
                        }
                        pendingStartDate.value = endDate.value
                        selectedDates.addAll(uniqueList)
                        isSelecting.value = false
                        canConfirm.value = true

                    }
                }

            }
            // A null result means no further pointer event arrived within 500 ms
            val result = flowScope.withTimeoutOrNull(500L) {
                // The event is saved before the lift test. If the finger is still down, the next
                // loop pass handles its position without reading it again.
                val nextEvent = awaitPointerEvent(PointerEventPass.Final)
                pendingEvent = nextEvent
                // No pressed change means every pointer is up. The drag state is cleared, and
                // setting isActive to false ends the loop after this pass.
                if (nextEvent.changes.none { it.pressed }) {
                    endDate.value = null
                    pendingStartDate.value = null
                    startDate.value = null
                    isActive.value = false
                    scope.launch {
                        viewModel.setScrollEnabled(true)
                        sheetView.bottomSheetBehavior?.isDraggable = true
                    }
                    onRelease(selectedDates)
                }
            }
            // No event arrived within 500 ms, even if the pointer is still down. The drag is
            // finished with the same reset as a lift.
            if (result == null) {
                println("El usuario ha dejado de tocar la pantalla2")
                endDate.value = null
                pendingStartDate.value = null
                startDate.value = null
                isActive.value = false
                scope.launch {
                    viewModel.setScrollEnabled(true)
                    sheetView.bottomSheetBehavior?.isDraggable = true
                }
                onRelease(selectedDates)
            }
        }
    }
}
