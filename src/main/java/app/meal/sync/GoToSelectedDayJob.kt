/*
 * Same upload as GoToDateJob, except the selected date is first moved to its start of day, so the
 * sync manager gets the day boundary instead of the time.
 */
package app.meal.sync

import com.dalrivo.technologies.Draleto.databinding.MealItemRowBinding
import app.healthconnect2.DailyRecordSyncManager
import app.weight.data.startOfDay
import java.util.Date

class GoToSelectedDayJob(
    private val sessionHolder: MealItemRowBinding,
    private val selectedDate: Date,
) {
    suspend fun execute() {
        val syncManager = sessionHolder.syncManager as DailyRecordSyncManager
        syncManager.uploadDailyRecordUpdate(selectedDate.startOfDay(), true, "go_to_selected_day")
    }
}
