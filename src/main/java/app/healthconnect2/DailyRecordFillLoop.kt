/*
 * Walks day by day from currentDate up to endTime and creates a default daily record, using the
 * current goal, for each day that has neither a stored record nor an entry in filledDates.
 * currentDate is a shared Ref, so the caller sees how far the walk got. After the loop, the
 * scope's active state decides whether a timeout is logged.
 */
package app.healthconnect2

import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecordModel
import app.tasks.failure.CrashReporter
import java.util.ArrayList
import java.util.Date
import java.util.HashSet
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import app.weight.data.DateUtils

private suspend fun DailyRecordFillLoop(
    scope: kotlinx.coroutines.CoroutineScope,
    currentDate: Ref.ObjectRef<Date>,
    endTime: Long,
    registrationDates: ArrayList<DailyRecordModel>,
    dailyRecords: Map<Long, DailyRecord>,
    filledDates: HashSet<Long>,
    dailyRecordRepository: DailyRecordRepository2,
    dailyRecordList: ArrayList<DailyRecord>
): Any {

    // Both sides are compared as start-of-day millis, so a currentDate on the same calendar day as
    // endTime still runs once.
    while (DateUtils.startOfDay(currentDate.element).time <= endTime) {
        val startOfDayTime = DateUtils.startOfDay(currentDate.element).time
        try {
            val isRegDate = registrationDates.any { DateUtils.startOfDay(it.registrationDate).time == startOfDayTime }

            val recordExists = dailyRecords.containsKey(startOfDayTime)
            val alreadyFilled = filledDates.contains(startOfDayTime)

            // Days are keyed by start-of-day millis in both dailyRecords and filledDates, so any
            // time on a stored day counts as that day.
            if (!recordExists && !alreadyFilled) {
                println("CREATING NEW DAILY RECORD (Default fill loop) for ${currentDate.element}")
                val goal = dailyRecordRepository.appPreferences.getGoal()

                dailyRecordRepository.createDailyRecord(registrationDates, dailyRecordList, currentDate.element, goal)
            }
            currentDate.element = DateUtils.addDays(1, currentDate.element)
        } catch (e: Exception) {
            CrashReporter.getInstance().report(e)
            Log.e("DailyRecordFillLoop", "Error en bucle de relleno para ${currentDate.element}, saltando al siguiente día.", e)
            currentDate.element = DateUtils.addDays(1, currentDate.element)
        }
    }


    // This is checked only once the loop ends; a cancelled scope reports the last date that was
    // attempted.
    if (!scope.coroutineContext.isActive) {
        Log.w("DailyRecordFillLoop", "Timeout alcanzado durante el bucle de relleno.")
        CrashReporter.getInstance().log("DailyRecordFillLoop", "Timeout en DailyRecordFillLoop. Última fecha intentada: ${currentDate.element}")
        return Unit
    }

    return Log.d("DailyRecordFillLoop", "Bucle de relleno completado.")

}
