/*
 * Sends a real-time calendar update for each daily record, dated at the start of its day, and
 * returns Success(true) after all uploads or Error with the first exception thrown.
 */
package app.meal.sync

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import app.healthconnect2.CalendarRealTimeRepository
import app.weight.data.DateUtils

class MigrateDailyRecordsUseCase(
    private val recordRepository: CalendarRealTimeRepository
) {
    suspend fun migrateRecords(records: List<DailyRecord>): Response<Boolean> {
        return try {
            records.forEach { record ->
                val dateWithoutTimestamp = DateUtils.startOfDay(record.realRegistrationDate)
                recordRepository.uploadDailyRecordUpdate(
                    dateWithoutTimestamp,
                    true,
                    "migrate_custom_daily_records_real_time"
                )
            }
            Response.Success(true)
        } catch (e: Exception) {
            // A throw stops the loop at that record, so earlier records have already been sent and
            // later ones are never sent.
            Response.Error(e)
        }
    }
}
