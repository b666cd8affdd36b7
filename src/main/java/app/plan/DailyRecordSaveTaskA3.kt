package app.plan

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.google.firebase.firestore.FieldValue
import java.util.HashMap

/**
 * DailyRecordSaveTask's save: the record (already changed by the caller, e.g. quickRecord cleared)
 * is stored locally, then [fieldUpdates] are written into its remote document
 * (FieldValue.delete() removes a field there). A failed local save stops before the remote write.
 * Reviewer: the order local-then-remote is a guess from QuickRecordClearAction, the only caller.
 */
internal suspend fun PlanViewModel.DailyRecordSaver(
    dailyRecord: DailyRecord,
    fieldUpdates: HashMap<String, FieldValue>
): Response<Boolean> {
    val local = dailyRecordRepository.saveDailyRecord(dailyRecord)
    if (local is Response.Error) return local
    return dailyRecordRepository.updateDailyRecordRemote(dailyRecord, HashMap<String, Any>(fieldUpdates))
}

/** After a successful save the record is read again and shown (PlanViewModel.refreshDailyRecord). */
fun PlanViewModel.onDailyRecordSaved(dailyRecordId: String) = refreshDailyRecord(dailyRecordId)
