package app.healthconnect2

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.relations.DailyRecordsWithRelations
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.DailyRecordPlanItem
import java.util.Date

/**
 * Keeps the local daily records and the user's remote daily-record documents in step: downloads
 * by day, range or at login, applies realtime plan-item changes, and uploads local edits.
 * [DailyRecordSyncManager] implements it.
 */
interface DailyRecordSyncRepository {
    fun fetchDailyRecordsForDates(dateFrom: Date, dateTo: Date): Response<Boolean>
    suspend fun syncDailyRecordForDate(date: Date): Response<DailyRecord>
    suspend fun fetchDailyRecordsOnLogin(): Response<Boolean>
    suspend fun fetchDailyRecordsInRange(userID: String, dateFrom: Date, dateTo: Date): Response<List<DailyRecord>>
    suspend fun fetchDailyRecordByDate(userID: String, date: Date): Response<DailyRecord?>
    suspend fun fetchRemoteDailyRecord(userID: String, dailyRecordID: String): Response<DailyRecord>
    suspend fun processDailyRecordPlanItems(dailyRecordPlanItems: List<DailyRecordPlanItem>): Response<Boolean>
    suspend fun applyRealTimeChanges(dailyRecordPlanItems: List<DailyRecordPlanItem>): Response<List<DailyRecordsWithRelations>>
    suspend fun syncDailyRecordsBatch(dailyRecordPlanItems: List<DailyRecordPlanItem>, isInitialSync: Boolean): Response<List<DailyRecordsWithRelations>>
    suspend fun uploadDailyRecordsRangeLikeMerge(userID: String, from: Date, to: Date)
    suspend fun uploadDailyRecordUpdate(date: Date, onlyInsertImageOrDraletoLoop: Boolean, userID: String): Response<Boolean>
    suspend fun uploadDailyRecordLikeMerge(date: Date, onlyInsertImageOrDraletoLoop: Boolean, userID: String): Response<Boolean>
    suspend fun uploadDailyRecordsRange(userID: String, from: Date, to: Date)
    suspend fun updateDailyRecordFields(dailyRecordID: String?, parameters: HashMap<String, Any>, dailyRecord: DailyRecord): Response<Boolean>

    /**
     * Stores downloaded plan items as local records through [syncDailyRecordsBatch] and answers
     * the items stored.
     */
    suspend fun saveDailyRecordPlanItems(
        dailyRecordPlanItems: List<DailyRecordPlanItem>,
        isInitialSync: Boolean
    ): Response<List<DailyRecordPlanItem>> =
        when (val response = syncDailyRecordsBatch(dailyRecordPlanItems, isInitialSync)) {
            is Response.Success -> Response.Success(dailyRecordPlanItems)
            is Response.Error -> response
        }

    /**
     * Deletes the local record, with its meals and relations, of each removed plan item through
     * [processDailyRecordPlanItems]; the first failure is answered, an empty list succeeds.
     */
    suspend fun deleteDailyRecordPlanItems(dailyRecordPlanItems: List<DailyRecordPlanItem>): Response<Boolean> {
        for (item in dailyRecordPlanItems) {
            val response = processDailyRecordPlanItems(listOf(item))
            if (response is Response.Error) return response
        }
        return Response.Success(true)
    }
}
