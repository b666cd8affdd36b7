package app.meal.sync

import app.healthconnect2.DailyRecordRepository2
import app.ui.screens.DailyRecordCreator
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.ResponseDailyRecordGenerated
import java.util.Date

class GeneratedRecordFetcher(
    private val repository: DailyRecordRepository2
) {

    /**
     * Any exception, including a failed cast of the success payload, is returned as Response.Error
     * rather than thrown, so callers only branch on the result.
     */
    suspend fun fetchGeneratedRecord(recordId: String, date: Date): Response<ResponseDailyRecordGenerated> {
        return try {
            when (val response =
                DailyRecordCreator.createGeneratedRecord(repository, date, dailyRecordId = recordId)) {
                is Response.Success<*> -> Response.Success(
                    response.data as ResponseDailyRecordGenerated
                )

                is Response.Error -> Response.Error(response.failure)
            }
        } catch (e: Exception) {
            Response.Error(e)
        }
    }
}
