/*
 * Cuts the chosen day to its start and asks the binding's sync manager to upload that day's
 * record, tagged "go_to_selected_day".
 */
package app.meal.sync

import com.dalrivo.technologies.Draleto.databinding.MealItemRowBinding
import java.util.Date
import app.weight.data.DateUtils
import app.healthconnect2.DailyRecordSyncManager
import kotlin.coroutines.cancellation.CancellationException

/**
 * Ir al día seleccionado
 */
suspend fun goToSelectedDay(holder: MealItemRowBinding, day: Date) {
    try {
        val adapter = holder.syncManager as DailyRecordSyncManager

        val normalizedDate = DateUtils.startOfDay(day)

        adapter.uploadDailyRecordUpdate(normalizedDate,false, "go_to_selected_day")

    } catch (e: Exception) {
        // Cancellation is rethrown so the calling coroutine still stops, while other errors are
        // only printed.
        if (e is CancellationException) throw e
        e.printStackTrace()

    }
}
