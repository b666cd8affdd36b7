/*
 * Fetches a day's insight from the remote source, writes its title and summary into the stored
 * copy of that day's record, and starts a background upload of the updated record. The remote
 * fetch runs first. Only when it succeeds is the record re-read by id, copied with the new summary
 * and saved. The caller gets the remote payload back whether or not the local update happened.
 */
package app.nutrition

import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.DailyRecordSyncManager
import app.healthconnect2.InsightRemoteDataSource
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.dailyrecord.DayInsightSummary
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.insights.DayInsightSummaryResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import support.util.errorResponse

/**
 * Carga insights del dia desde el backend y actualiza el record local.
 */
class DayInsightLoader(
    private val remoteSource: InsightRemoteDataSource,
    private val dailyRecordRepository: DailyRecordRepository2,
    private val syncService: app.healthconnect2.DailyRecordSyncManager,
) {
    suspend fun loadDayInsight(
        dailyRecord: DailyRecord
    ): Response<DayInsightSummaryResponse> {
        return try {
            when (val response = remoteSource.fetchDayInsight(dailyRecord)) {
                is Response.Success -> {
                    val data = response.data

                    // The record is re-read by id rather than copying the passed object, so the
                    // new summary is applied on top of the stored version.
                    when (val record = dailyRecordRepository.fetchDailyRecordById(dailyRecord.dailyRecordID)) {
                        is Response.Success -> {
                            // A null stored record makes newDay null, and then nothing is saved or
                            // uploaded.
                            val newDay = record.data?.copy(
                                dayInsightSummary = DayInsightSummary(
                                    summary = data.summary,
                                    title = data.title,
                                ),
                            )
                            newDay?.let {
                                dailyRecordRepository.saveDailyRecord(it)
                                // Sincroniza el record actualizado en segundo plano
                                CoroutineScope(Dispatchers.IO).launch {
                                    // The upload runs only when realRegistrationDate is set. It
                                    // runs in its own scope, outside this call, so exceptions
                                    // thrown inside it are not caught by the surrounding try.
                                    it.realRegistrationDate?.let { date ->
                                        syncService.uploadDailyRecordUpdate(
                                            date,
                                            true,
                                            "fetch_day_summary",
                                        )
                                    }
                                }
                            }
                        }
                        is Response.Error -> record.failure.printStackTrace()
                    }

                    // Success is returned even when the local lookup failed or found no record.
                    Response.Success(data)
                }
                is Response.Error -> Response.Error(response.failure)
            }
        } catch (e: Exception) {
            // Covers exceptions from the remote fetch, the local lookup and the save.
            e.errorResponse(e)
        }
    }
}
