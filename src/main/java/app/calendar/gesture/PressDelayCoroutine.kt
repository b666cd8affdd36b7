/*
 * Turns a held press into a drag after a 150 ms wait. If nothing has set isDragging by then, it
 * adds the pressed date to the selection when it is not already there. It then marks the drag as
 * started from the day of calendarView.
 */
package app.calendar.gesture

import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.MultipleDaysCalendar
import java.util.Date
import app.weight.data.DateUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

internal suspend fun pressDelayCoroutine(
    dateListRef: Ref.ObjectRef<SnapshotStateList<Date>>,
    calendarView: MultipleDaysCalendar,
    isDragging: MutableState<Boolean>,
    isPointerActive: MutableState<Boolean>,
    pressDate: MutableState<Date?>,
    isPressed: MutableState<Boolean>,
    dragStartDate: MutableState<Date?>,
    pointerIsExited: MutableState<Boolean>
) {
    // short delay before the press turns into dragging
    delay(150L)

    // If this coroutine is cancelled during the delay, none of the writes below happen and
    // isPointerActive keeps its previous value.
    if (!isDragging.value) {
        isPointerActive.value = true
        if (pressDate.value in dateListRef.element) {
            println("isPressed ${pressDate.value} ")
        } else if (pressDate.value != null) {
            // Date equality compares milliseconds, so a date already in the list is never added
            // twice here.
            dateListRef.element.add(pressDate.value!!)
            Log.d("TESTING","ADDING SINGLE PRESS TIME : ${dateListRef.element.map { DateUtils.startOfDay(it) }}" )

            isPressed.value=false
        }
        pressDate.value = DateUtils.startOfDay(calendarView.date)
        dragStartDate.value = DateUtils.startOfDay(calendarView.date)
        isDragging.value = true
        pointerIsExited.value = false // was a minified setter call (ActivityResultHandler.d)
        Log.d("TESTING","START DRAGGING SINGLE DAY")

    }
}
