/*
 * Returns the daily record for a date, creating it first when the repository finds none, and turns
 * any lookup or creation error into an error response.
 */
package app.meal.sync

import app.healthconnect2.DailyRecordRepository2
import app.ui.screens.DailyRecordCreator
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import support.util.MiscUtils
import java.util.Date

class DailyRecordEnsurer(
    private val repository: DailyRecordRepository2
) {
    suspend fun ensureDailyRecord(date: Date): Response<DailyRecord?> {
        return try {
            when (val result = repository.fetchDailyRecordByDate(date)) {
                is Response.Success -> {
                    // A stored record ends the call here; a null one falls through to creation.
                    if (result.data != null) return Response.Success(result.data)
                }
                is Response.Error -> throw result.failure
            }

            DailyRecordCreator.createDailyRecord(
                repository = repository,
                date = date,
                dailyRecordId = null,
                source = "validate_current_daily_record_is_created_create_missing_daily_record"
            )

            // Reads the record back after creation; the result can still hold null if nothing was
            // stored.
            when (val result = repository.fetchDailyRecordByDate(date)) {
                is Response.Success -> Response.Success(result.data)
                is Response.Error -> throw result.failure
            }
        } catch (exception: Exception) {
            // Failures rethrown from either lookup also land here.
            MiscUtils.errorResponse(exception)
        }
    }
}
