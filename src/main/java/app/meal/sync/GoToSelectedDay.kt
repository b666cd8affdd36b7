package app.meal.sync

import app.meal.ui.MealItemRowBinding
import com.facebook.appevents.g_2
import java.util.Date

/**
 * Ir al día seleccionado
 */
suspend fun goToSelectedDay(holder: MealItemRowBinding, day: Date) {
    // Failures are only printed, so callers never learn that the upload failed.
    try {
        val adapter = holder.syncManager

        val normalizedDate = g_2.S0(day)

        adapter.uploadDailyRecordUpdate(normalizedDate,false, "go_to_selected_day")

    } catch (e: Exception) {
        e.printStackTrace()

    }
}
