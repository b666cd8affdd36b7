/*
 * Uploads a water-preferences daily record update for each day, one call per day in date order. It
 * starts at today's start of day and ends at the start of day of the user's real registration
 * date.
 */
package app.meal.sync

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecordModel
import java.util.Calendar
import java.util.Date
import app.weight.data.DateUtils

class WaterPreferencesBackfillCoroutine(private val owner: WaterRepositories) {
    suspend fun backfill() {
        val user: DailyRecordModel = owner.dailyRecordRepository.getDailyRecordModel()
        val calendar = Calendar.getInstance().apply {
            time = DateUtils.startOfDay(Date())
        }

        // If the registration date is before today, the loop runs zero times. If it is two days
        // ahead, it makes three uploads: today, tomorrow and the day after.
        while (calendar.time <= DateUtils.startOfDay(user.fetchRealRegistrationDate())) {
            val date = calendar.time
            owner.waterRepository.uploadDailyRecordUpdate(date, true, "update_water_preferences")
            calendar.add(Calendar.DATE, 1)
        }
    }
}
