/*
 * Attaches a note to a daily record by saving a copy locally, starting a remote update it does not
 * wait for, and then reading the record back by ID to return it. Any exception thrown along the
 * way becomes an error response through MiscUtils.
 */
package app.meal.sync

import app.multi.MultiAdapter
import app.notes.NoteRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.notes.Note
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import support.util.MiscUtils

class DailyRecordNoteUpdater(
    private val local: MultiAdapter,
    private val remote: NoteRepository,
    private val dailyRecordRepositoryImpl: DailyRecordRepositoryImpl
) {

    suspend fun updateRecordNote(record: DailyRecord, note: Note): Response<DailyRecord> {
        return try {
            val updatedRecord = record.copy(planNote = note)
            local.delegate.saveDailyRecord(updatedRecord)
            // Fire-and-forget on a new IO scope, so a remote failure never reaches this method's
            // result.
            CoroutineScope(Dispatchers.IO).launch {
                remote.updateDailyRecord(updatedRecord)
            }
            // A success carrying null data becomes DataNotFound, while an error is printed and
            // passed on.
            when (val response = dailyRecordRepositoryImpl.repository.fetchDailyRecordById(updatedRecord.dailyRecordID)) {
                is Response.Success<*> -> response.data?.let { Response.Success(it) }
                    ?: Response.Error(Failure.DataNotFound("Daily Record not found"))

                is Response.Error -> {
                    when (val throwable = response.failure) { else -> throwable.printStackTrace() }
                    Response.Error(response.failure)
                }

            }
        } catch (e: Exception) {
            MiscUtils.errorResponse(e, e)
        }
    }

}
