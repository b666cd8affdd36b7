package app.meal.sync

import com.facebook.appevents.g_2
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecordModel
import java.util.Calendar
import java.util.Date

class WaterPreferencesBackfillCoroutine(private val owner: WaterRepositories) {
    /**
     * Uploads one daily-record update per day, stepping one day at a time from today. Both bounds
     * pass through S0 before being compared.
     */
    suspend fun backfill() {
        val user: DailyRecordModel = owner.dailyRecordRepository.getDailyRecordModel()
        val calendar = Calendar.getInstance().apply {
            time = g_2.S0(Date())
        }

        while (calendar.time <= g_2.S0(user.fetchRealRegistrationDate())) {
            val date = calendar.time
            owner.waterRepository.uploadDailyRecordUpdate(date, true, reason = "update_water_preferences")
            calendar.add(Calendar.DATE, 1)
        }
    }
}
