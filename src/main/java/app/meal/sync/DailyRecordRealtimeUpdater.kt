/*
 * Pushes one date's daily record through the sync manager with the flag set to true and a fixed
 * trace tag, then hands the result back as Response<Boolean>; exceptions from the call become
 * Response.Error.
 */
package app.meal.sync

import app.healthconnect2.DailyRecordSyncManager
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import java.util.Date

class DailyRecordRealtimeUpdater(
    private val dailyRecordSource: DailyRecordSyncManager
){
    suspend fun updateDailyRecord(
        date: Date
    ): Response<Boolean>{
        return try {
            val response = dailyRecordSource.uploadDailyRecordUpdate(
                // Passed by position: DailyRecordSyncRepository names these (date,
                // onlyInsertImageOrDraletoLoop, userID); the string is the call's trace tag.
                date,
                true,
                "update_daily_record_for_real_time_changes"
            )
            // A Success is rebuilt with the same data and an Error is returned as is, so callers
            // see the manager's outcome unchanged.
            when(response){
                is Response.Success -> {
                    Response.Success(response.data)
                }
                is Response.Error -> {
                    response
                }
            }
        } catch (e: Exception){
            Response.Error(e)
        }
    }
}
