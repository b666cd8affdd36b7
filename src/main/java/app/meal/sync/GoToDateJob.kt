/*
 * Asks the session's sync manager to upload the daily record for the selected date, passing the
 * date as given, with its time of day, tagged go_to_selected_day.
 */
package app.meal.sync

import com.dalrivo.technologies.Draleto.databinding.MealItemRowBinding
import app.healthconnect2.DailyRecordSyncManager
import java.util.Date

class GoToDateJob(
    private val sessionHolder: MealItemRowBinding,
    private val selectedDate: Date,
) {
    suspend fun execute() {
        val syncManager = sessionHolder.syncManager as DailyRecordSyncManager
        syncManager.uploadDailyRecordUpdate(selectedDate, true, "go_to_selected_day")
    }
}
