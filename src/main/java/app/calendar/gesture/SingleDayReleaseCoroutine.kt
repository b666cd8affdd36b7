/*
 * Handles one press on a single calendar day. It stores the day as pressDate, launches
 * pressDelayCoroutine in scope and waits on the pointer scope's b() call. It then cleans up and,
 * only if that call returned true and the delayed job never set isPointerActive, toggles the day
 * in the selection list. A release within 150 ms therefore toggles the day, while a longer hold
 * lets the delayed job add it and skips the toggle.
 */
package app.calendar.gesture

import android.util.Log
import app.melvera.MealBottomSheetFragment
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.MultipleDaysCalendar
import java.util.Date
import l0.q1_2
import app.weight.data.DateUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

internal suspend fun singleDayReleaseCoroutine(
    dateList: MealBottomSheetFragment,
    calendarView: MultipleDaysCalendar,
    scope: CoroutineScope,
    dateListRef: Ref.ObjectRef<SnapshotStateList<Date>>,
    pressDate: MutableState<Date?>,
    pressTimeExceeded: MutableState<Boolean>,
    isPointerActive: MutableState<Boolean>,
    isPressed: MutableState<Boolean>,
    lastDraggedDate: MutableState<Date?>,
    pointerIsExited: MutableState<Boolean>,
    iOSLongPressTriggered: MutableState<Boolean>,
    awaitPointerEvent: q1_2
) {

    dateList.bottomSheetBehavior?.N0 = false

    pressDate.value = DateUtils.startOfDay(calendarView.date)

    println("onPresssss ${pressDate.value}")
    // start the delayed press handling while waiting for the release
    var pressJob = scope.launch {
        // pressTimeExceeded is passed in the isDragging slot and lastDraggedDate in the
        // dragStartDate slot, so the delayed job reads and writes those two states under those
        // names.
        pressDelayCoroutine(
            dateListRef,
            calendarView,
            pressTimeExceeded,
            isPointerActive,
            pressDate,
            isPressed,
            lastDraggedDate,
            pointerIsExited
        )
    }
    var released = false
    // The finally block runs even if b() throws, so the delayed job is cancelled and N0 is set
    // back to true however the wait ends.
    try {
        released = awaitPointerEvent.b()
    } finally {
        pressTimeExceeded.value = false
        println("CANCEL")
        ActivityResultHandler.d(pointerIsExited, true)
        pressJob.cancel()
        dateList.bottomSheetBehavior?.N0 = true
    }
    println("SINLE OPTION DONE pressTimeExceeded ${pressTimeExceeded.value} pointerisActiavted ${iOSLongPressTriggered.value}")
    if(released && !isPointerActive.value){

        if (pressDate.value in dateListRef.element ) {
            val tempPressDate = pressDate.value
            Log.d("TESTING","REMOVING SINGLE DAY - START SELECTION ${tempPressDate} DAYS :  ${dateListRef.element.map { DateUtils.startOfDay(it) }}" )

            // Removal compares getTime values, so the entry with the pressed day's millisecond
            // value is removed.
            dateListRef.element.removeIf { it.time == pressDate.value!!.time }

            Log.d("TESTING","ADDING SINGLE DAY DAYS : ${dateListRef.element.map { DateUtils.startOfDay(it) }}" )

        } else {
            if (pressDate.value != null) {
                dateListRef.element.add(pressDate.value!!)
            }
            Log.d("TESTING","ADDING SINGLE DAY DAYS : ${dateListRef.element.map { DateUtils.startOfDay(it) }}" )

            isPressed.value = false

        }
    }

    // This reset comes last, so the next press starts with isPointerActive false and can toggle
    // again.
    isPointerActive.value = false
}
