/*
 * Reads how many meal-item exchanges today's daily record holds, falling back to 3 when there is
 * no value.
 */
package app.meal.sync

import app.healthconnect2.DailyRecordRepository2
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import java.util.Date
import app.weight.data.DateUtils

class ExchangeCountLoader(
    private val dailyRepository: DailyRecordRepository2
) {
    suspend fun loadExchangeCount(): Response<Int> {
        return try {
            // The current time is cut to the start of the day before the lookup.
            val today = DateUtils.startOfDay(Date())
            val dailyRecord = when (val result = dailyRepository.fetchDailyRecordByDate(today)) {
                is Response.Success -> result.data
                is Response.Error -> null
            }
            val timesExchangeMealItem = dailyRecord?.timesExchangeMealItem
            // A failed lookup, a missing record or a null field each yield 3; a stored 0 stays 0.
            val exchangeCount = when {
                timesExchangeMealItem != null -> timesExchangeMealItem
                else -> 3
            }

            Response.Success(exchangeCount)
        } catch (exception: Exception) {
            Response.Error(exception)
        }
    }
}
