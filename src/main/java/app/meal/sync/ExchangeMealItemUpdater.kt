/*
 * Stores an exchange-meal-item count on today's daily record, writing it into the fetched record
 * and saving that same object back. A failed fetch or any thrown exception becomes Response.Error.
 */
package app.meal.sync

import app.healthconnect2.DailyRecordRepository2
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import java.util.Date

class ExchangeMealItemUpdater(
    private val repository: DailyRecordRepository2
) {
    suspend fun updateExchangeCount(count: Int): Response<Boolean> {
        return try {
            val response = repository.fetchDailyRecordByDate(Date())

            // A non-success response also gives null here, so the branch below tests the response
            // type first, telling a failed fetch apart from a missing record.
            val dailyRecordByDate = (response as? Response.Success<DailyRecord?>)?.data

            // With no record for today, this reports success and saves nothing.
            if (response !is Response.Success<*>) {
                Response.Error(IllegalStateException("Daily record fetch failed"))
            } else if (dailyRecordByDate == null) {
                Response.Success(true)
            } else {
                dailyRecordByDate.timesExchangeMealItem = count
                repository.saveDailyRecord(dailyRecordByDate)
                Response.Success(true)
            }
        } catch (e: Exception) {
            Response.Error(e)
        }
    }
}
