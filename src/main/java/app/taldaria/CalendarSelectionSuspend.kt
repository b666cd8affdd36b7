/*
 * Runs one calendar drag as a loop inside a pointer-input scope. Each pass waits for a pointer
 * event and maps its position to the day whose on-screen Rect contains it. It then moves the drag
 * end to that day, adding or removing selected dates depending on which neighbours of the new end
 * are already selected. Start, end, previous end and last action live in MutableState objects
 * shared with the caller. The selected list sits in a Ref.ObjectRef so it can be swapped for a new
 * list when the TouchEndCollector wait yields null, which also clears the drag state and stops the
 * loop.
 */
package app.taldaria

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import com.facebook.appevents.g_2
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.MultipleDaysCalendar
import java.util.Date
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.sharing.SharePlanViewModel
import app.weight.data.DateUtils

// Follows a drag across the calendar and grows or shrinks the selected date range.
suspend fun CalendarSelectionSuspend(
    scope: AwaitPointerEventScope,
    viewModel: SharePlanViewModel,
    calendarDays: List<Pair<MultipleDaysCalendar, Rect>>,
    selectedDates: Ref.ObjectRef<SnapshotStateList<Date>>,
    isSelectingState: MutableState<Boolean>,
    endDateState: MutableState<Date?>,
    startDateState: MutableState<Date?>,
    previousEndDateState: MutableState<Date?>,
    lastActionState: MutableState<Boolean?>,
    coroutineScope: CoroutineScope,
    selectionState: MutableState<Long>,
    touchState: MutableState<Boolean>
) {
    viewModel.hideError()
    // The loop runs only while isSelectingState is true, and the null branch below sets it false,
    // which is the normal way out.
    while (isSelectingState.value) {
        viewModel.hideError()
        val touch = scope.awaitPointerEvent(PointerEventPass.Final)

        touch.changes.let { changes ->
            val pointerInputChange = changes.first()
            val touchPoint = pointerInputChange.position
            // indexOfFirst gives -1 when the touch lies outside every day Rect, and then this
            // event changes nothing.
            val touchedDayIndex = calendarDays.indexOfFirst { (_, positionRect) ->
                positionRect.contains(touchPoint)
            }

            if (touchedDayIndex != -1) {
                val touchedDay = calendarDays[touchedDayIndex].first
                val newSelection = DateUtils.startOfDay(touchedDay.date)

                // Requires startDateState to be set whenever endDateState is null, otherwise the
                // !! throws before any selection logic runs.
                val dateToCompare = endDateState.value ?: startDateState.value!!

                // With no end yet, the difference is measured against a fresh Date; the selection
                // changes only when daysBetween gives at least 1 and the day is not earlier than
                // BaseUtils.currentTimeMillis().
                val daysDiff = DateUtils.daysBetween(newSelection, endDateState.value ?: Date())
                val isDisabled = newSelection.time < BaseUtils.currentTimeMillis()

                println("newSelection $newSelection daysDiff $daysDiff dateToCompare $dateToCompare")
                if (daysDiff >= 1 && !isDisabled) {
                    println("newEndSelection2 $newSelection")
                    previousEndDateState.value = endDateState.value
                    endDateState.value = newSelection

                    val isDiff = if (previousEndDateState.value == null) 1 else DateUtils.daysBetween(DateUtils.startOfDay(endDateState.value!!), DateUtils.startOfDay(previousEndDateState.value!!))

                    // The InFuture flags test the one and two days before the new end, and the
                    // InPast flags test the days after it; contains uses Date equality, so only
                    // exactly equal millisecond values match.
                    val isTomorrowSelectedInFuture = selectedDates.element.contains(DateUtils.addDays(-1, endDateState.value!!))
                    val isTwoTomorrowSelectedInFuture = selectedDates.element.contains(DateUtils.addDays(-2, endDateState.value!!))

                    val isTomorrowSelectedInPast = selectedDates.element.contains(DateUtils.addDays(1, endDateState.value!!))
                    val isTwoTomorrowSelectedInPast = selectedDates.element.contains(DateUtils.addDays(2, endDateState.value!!))

                    val isTwoTomorrowDateSelected =
                        selectedDates.element.contains(endDateState.value) &&
                            selectedDates.element.contains(startDateState.value)

                    println("lastAction ${lastActionState.value} startSelection ${startDateState.value} endSelectoin ${endDateState.value} isDiff $isDiff selectedDats ${selectedDates.element.map { DateUtils.startOfDay(it) }}")

                    // Branches are tried in order and only the first match runs. Here the new end
                    // is selected with no selected neighbour on either side, so the start-to-end
                    // span is added, and dates already present become duplicates until distinct()
                    // runs at touch end.
                    if ((!isTomorrowSelectedInFuture && !isTomorrowSelectedInPast) && selectedDates.element.contains(endDateState.value)) {
                        Log.d("TESTING", "Join")
                        val daysBetweenStartAndEnd =
                            DateUtils.datesBetween(startDateState.value!!, endDateState.value!!)
                        selectedDates.element.addAll(daysBetweenStartAndEnd)
                        lastActionState.value = true
                    } else if ((!isTwoTomorrowSelectedInPast && !isTomorrowSelectedInPast) && isTomorrowSelectedInFuture && isTwoTomorrowSelectedInFuture && selectedDates.element.contains(endDateState.value)) {
                        // The two days before the end are selected and the two after are not, so
                        // the span is added but lastActionState is left as it was.
                        Log.d("TESTING", "Join6")
                        val daysBetweenStartAndEnd =
                            DateUtils.datesBetween(startDateState.value!!, endDateState.value!!)
                        selectedDates.element.addAll(daysBetweenStartAndEnd)
                    } else if (isTomorrowSelectedInFuture && !isTomorrowSelectedInPast && selectedDates.element.contains(endDateState.value) && DateUtils.startOfDay(startDateState.value!!) > DateUtils.startOfDay(endDateState.value!!)) {
                        // removeIf drops every entry equal to the start date, duplicates included,
                        // and leaves startDateState unchanged.
                        Log.d("TESTING", "HOLDING TODAY")
                        selectedDates.element.removeIf { date -> date == startDateState.value!! }
                    } else if (isTomorrowSelectedInFuture && !isTomorrowSelectedInPast && selectedDates.element.contains(endDateState.value)) {
                        Log.d("TESTING", "Join3")
                    } else if ((!isTwoTomorrowSelectedInFuture && !isTomorrowSelectedInFuture) && isTomorrowSelectedInPast && isTwoTomorrowSelectedInPast && selectedDates.element.contains(endDateState.value)) {
                        // Mirror of the Join6 case, with the two days after the new end selected
                        // instead of the two before.
                        Log.d("TESTING", "Join5")
                        val daysBetweenStartAndEnd = DateUtils.datesBetween(startDateState.value!!, endDateState.value!!)
                        selectedDates.element.addAll(daysBetweenStartAndEnd)
                    } else if (!isTomorrowSelectedInFuture && isTomorrowSelectedInPast && selectedDates.element.contains(endDateState.value) && DateUtils.startOfDay(startDateState.value!!) > DateUtils.startOfDay(endDateState.value!!)) {
                        Log.d("TESTING", "Join4")
                        selectedDates.element.removeIf { date -> date == startDateState.value!! }
                    } else if (isTwoTomorrowDateSelected && endDateState.value != startDateState.value) {
                        // Both ends are selected, so the drag shrinks the range. For a start on
                        // the 10th and an end on the 7th, firstDayToDelete is the 8th, and the
                        // dates datesBetween gives from the 8th to the 10th are removed while the
                        // 7th stays.
                        Log.d("TESTING", "DELETING DAYS")
                        val firstDayToDelete = if (startDateState.value!! > endDateState.value) {
                            DateUtils.addDays(1, endDateState.value!!)
                        } else {
                            DateUtils.addDays(-1, endDateState.value!!)
                        }
                        val daysToDelete = DateUtils.datesBetween(firstDayToDelete, startDateState.value!!)
                        selectedDates.element.removeIf { date -> date in daysToDelete }
                        startDateState.value = endDateState.value
                        lastActionState.value = false
                    } else if (selectedDates.element.contains(startDateState.value) &&
                        !selectedDates.element.contains(endDateState.value) ||
                        DateUtils.startOfDay(startDateState.value!!) == DateUtils.startOfDay(endDateState.value!!)
                    ) {
                        // Because && binds tighter than ||, this runs when start is selected and
                        // end is not, or when both fall on the same day; moving start to the new
                        // end makes the next step measure from here.
                        Log.d("TESTING", "ADDING DAYS")
                        val daysBelowStartToEnd = DateUtils.datesBetween(endDateState.value!!, startDateState.value!!)
                        startDateState.value = endDateState.value
                        selectedDates.element.addAll(daysBelowStartToEnd)
                        lastActionState.value = true
                    }

                }
            }
        }

        when (scope.withTimeoutOrNull(500L, TouchEndCollector(touch, coroutineScope, selectedDates,
            endDateState, startDateState, previousEndDateState, isSelectingState, selectionState,
            touchState, null,
        ))) {
            // Null comes from the 500 ms timeout or from TouchEndCollector returning null; any
            // other result leaves the state as is and the loop waits again.
            null -> {
                // The finger was lifted: reset the drag and drop repeated dates.
                println("El usuario ha dejado de tocar la pantalla2")
                endDateState.value = null
                startDateState.value = null
                previousEndDateState.value = null
                isSelectingState.value = false
                coroutineScope.launch(block = TouchDelaySuspend(touchState, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
                // The new list replaces the old one through the Ref, so readers of
                // selectedDates.element see deduplicated dates; distinct() keeps each date's first
                // occurrence in order.
                val prevSelected = SnapshotStateList<Date>()
                prevSelected.addAll(selectedDates.element.distinct())
                selectedDates.element = prevSelected
            }
        }
    }
}
