/*
 * Saves a daily record locally first and, only once that save succeeds, pushes the change on in
 * the background. saveDailyRecord waits for the local save alone. It then launches an IO coroutine
 * that can send the changed fields to the remote store. After that it asks the sync manager to
 * upload the update for the record's real registration date. It returns success without waiting
 * for any of that work. A local error or a thrown exception comes back as Response.Error.
 */
package app.dailyrecord

import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.DailyRecordSyncManager
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.HashMap

class DailyRecordRepository(
    private val recordService: DailyRecordRepository2,
    private val syncManager: DailyRecordSyncManager
) {

    /** The local/remote record store this repository saves through (read by the progress screen's helpers). */
    val recordStore: DailyRecordRepository2 get() = recordService

    suspend fun saveDailyRecord(
        dailyRecord: DailyRecord,
        changesHashMap: HashMap<String, Any>,
        uploadDailyRecord: Boolean
    ): Response<Boolean> {
        // This catch covers only the local save; exceptions raised inside the launched coroutine
        // never reach it.
        return try {
            val saveLocalResponse = recordService.saveDailyRecord(dailyRecord)
            when (saveLocalResponse) {
                is Response.Success -> {
                    saveLocalResponse.data as Boolean
                    // The coroutine runs in its own new scope, so its outcome never reaches the
                    // caller; a remote error is only printed.
                    CoroutineScope(Dispatchers.IO).launch {
                        if (uploadDailyRecord) {
                            val uploadResponse =
                                recordService.updateDailyRecordRemote(dailyRecord, changesHashMap)
                            when (uploadResponse) {
                                is Response.Success -> {}
                                is Response.Error -> {
                                    uploadResponse.failure.printStackTrace()
                                    println(uploadResponse.failure)
                                }
                            }
                        }
                        // Reached whether or not uploadDailyRecord is true, and also when the
                        // remote update returns an error.
                        syncManager.uploadDailyRecordUpdate(dailyRecord.realRegistrationDate,true,"update_daily_record_local_and_remote")
                    }
                    Response.Success(true)
                }

                is Response.Error -> {
                    Response.Error(saveLocalResponse.failure)
                }
            }
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

}
