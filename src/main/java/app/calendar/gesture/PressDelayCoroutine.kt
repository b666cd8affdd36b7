package app.calendar.gesture

import android.util.Log
import T0.b0_2
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.MultipleDaysCalendar
import h1.p_2
import im.D_2
import java.util.Date
import kotlin.jvm.internal.A_2
import app.weight.data.DateUtils

/**
 * Nothing is written before the delay ends, so cancelling during those 150 ms leaves every holder
 * untouched.
 */
internal suspend fun pressDelayCoroutine(
    dateListRef: A_2<p_2<Date>>,
    calendarView: MultipleDaysCalendar,
    isDragging: b0_2<Boolean>,
    isPointerActive: b0_2<Boolean>,
    pressDate: b0_2<Date?>,
    isPressed: b0_2<Boolean>,
    dragStartDate: b0_2<Date?>,
    pointerIsExited: b0_2<Boolean>
) {
    // short delay before the press turns into dragging
    D_2.n(150L)

    // If dragging has already begun, nothing changes. Otherwise the pressed date is added once (a
    // date already present stays, it is not toggled), and both anchors move to the calendar's
    // current date.
    if (!isDragging.value) {
        isPointerActive.value = true
        if (pressDate.value in dateListRef.d) {
            println("isPressed ${pressDate.value} ")
        } else if (pressDate.value != null) {
            dateListRef.d.add(pressDate.value!!)
            Log.d("TESTING","ADDING SINGLE PRESS TIME : ${dateListRef.d.map { DateUtils.startOfDay(it) }}" )

            isPressed.value=false
        }
        pressDate.value = DateUtils.startOfDay(calendarView.date)
        dragStartDate.value = DateUtils.startOfDay(calendarView.date)
        // Setting isDragging last makes any later run of this block a no-op.
        isDragging.value = true
        ActivityResultHandler.d(pointerIsExited, false)
        Log.d("TESTING","START DRAGGING SINGLE DAY")

    }
}
