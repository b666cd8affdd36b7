package app.calendar.gesture

import android.util.Log
import T0.b0_2
import app.melvera.MealBottomSheetFragment
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.MultipleDaysCalendar
import h1.p_2
import im.B
import im.D_2
import java.util.Date
import kotlin.jvm.internal.A_2
import l0.q1_2
import app.weight.data.DateUtils

/**
 * Handles one press on a single day. The delayed press runs alongside while the release is
 * awaited, and a short press toggles the day.
 */
internal suspend fun singleDayReleaseCoroutine(
    dateList: MealBottomSheetFragment,
    calendarView: MultipleDaysCalendar,
    scope: B,
    dateListRef: A_2<p_2<Date>>,
    pressDate: b0_2<Date?>,
    pressTimeExceeded: b0_2<Boolean>,
    isPointerActive: b0_2<Boolean>,
    isPressed: b0_2<Boolean>,
    lastDraggedDate: b0_2<Date?>,
    pointerIsExited: b0_2<Boolean>,
    iOSLongPressTriggered: b0_2<Boolean>,
    awaitPointerEvent: q1_2
) {

    // N0 is switched off for the whole press and switched back on in finally, so it is restored
    // even if the await is cancelled or throws.
    dateList.bottomSheetBehavior?.N0 = false

    pressDate.value = DateUtils.startOfDay(calendarView.date)

    println("onPresssss ${pressDate.value}")
    // start the delayed press handling while waiting for the release
    var pressJob = D_2.B(scope) {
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
    // finally runs on release and on cancellation alike, so the press job is always cancelled and
    // pointerIsExited is always set to true.
    try {
        awaitPointerEvent.b()
    } finally {
        pressTimeExceeded.value = false
        println("CANCEL")
        ActivityResultHandler.d(pointerIsExited, true)
        pressJob.cancel()
        dateList.bottomSheetBehavior?.N0 = true
    }
    println("SINLE OPTION DONE pressTimeExceeded ${pressTimeExceeded.value} pointerisActiavted ${iOSLongPressTriggered.value}")
    // isPointerActive is true only if the delayed press got past its delay. In that case the date
    // was already added, so the tap toggle is skipped.
    if(!isPointerActive.value){

        if (pressDate.value in dateListRef.d ) {
            val tempPressDate = pressDate.value
            Log.d("TESTING","REMOVING SINGLE DAY - START SELECTION ${tempPressDate} DAYS :  ${dateListRef.d.map { DateUtils.startOfDay(it) }}" )

            // Entries are compared by getTime, so every entry at the same instant is removed,
            // whatever Date instance holds it.
            dateListRef.d.removeIf { it.time == pressDate.value!!.time }

            Log.d("TESTING","ADDING SINGLE DAY DAYS : ${dateListRef.d.map { DateUtils.startOfDay(it) }}" )

        } else {
            if (pressDate.value != null) {
                dateListRef.d.add(pressDate.value!!)
            }
            Log.d("TESTING","ADDING SINGLE DAY DAYS : ${dateListRef.d.map { DateUtils.startOfDay(it) }}" )

            isPressed.value = false

        }
    }

    // Cleared on every path, so the next press starts inactive.
    isPointerActive.value = false
}
