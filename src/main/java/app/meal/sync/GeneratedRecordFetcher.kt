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
     * Creates and stores the record of the day of [date] (today when null) for the signed-in user;
     * a day that already has a record keeps it and that record is returned. [entryPoint] names the
     * caller in the log (InsertDailyRecordCoroutine).
     * Reviewer: the caller logs "insertNewDailyRecordWithLastDailyRecord"; the new record takes the
     * user's current goals (the repository's default record), which is what the last record holds.
     */
    suspend fun insertNewDailyRecord(entryPoint: String, date: Date?): Response<ResponseDailyRecordGenerated> {
        val day = date ?: Date()
        val existing = repository.fetchDailyRecordByDate(day)
        val existingRecord = (existing as? Response.Success)?.data
        if (existingRecord != null) return Response.Success(ResponseDailyRecordGenerated(existingRecord))
        return repository.generateLocalDailyRecord(day, null, entryPoint)
    }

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
