package app.mealplan

import app.healthconnect2.DailyRecordRepository2
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.util.Date

/**
 * The meal plan builder's access to one day's record (local database first, then the server, see
 * [DailyRecordRepository2.fetchDailyRecordByDate]). Callers reach it as `recordSyncRepository` and
 * as `recordSyncRepository.repository` / `repository`; all name this one object.
 */
class RecordSyncRepository(private val dailyRecordRepository: DailyRecordRepository2) {

    val repository: RecordSyncRepository get() = this

    suspend fun fetchRecord(date: Date): Response<DailyRecord?> = dailyRecordRepository.fetchDailyRecordByDate(date)

    suspend fun fetchDailyRecord(date: Date): Response<DailyRecord?> = fetchRecord(date)

    /** The day's record, or null when there is none or the lookup failed. */
    fun fetchByDate(date: Date): Flow<DailyRecord?> = flow {
        emit((fetchRecord(date) as? Response.Success)?.data)
    }

    suspend fun fetchDailyRecordsInRange(startDate: Date, endDate: Date): Response<List<DailyRecord>> =
        dailyRecordRepository.fetchDailyRecordsInRange(false, startDate, endDate)

    suspend fun saveDailyRecord(dailyRecord: DailyRecord): Response<Boolean> = dailyRecordRepository.saveDailyRecord(dailyRecord)
}
