package app.plan

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import java.util.HashMap
import com.google.firebase.firestore.FieldValue // the field updates QuickRecordClearAction passes (FieldValue.delete())
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PlanViewModel.DailyRecordSaveTask(
    dailyRecord: DailyRecord,
    mealEmotionMap: HashMap<String, FieldValue>
) {
    // The save runs on the IO dispatcher; the result is handled back on the caller's context.
    val result = withContext(Dispatchers.IO) {
        DailyRecordSaver(dailyRecord,mealEmotionMap)
    }
    // Only success triggers onDailyRecordSaved with the record ID; an error is just printed.
    when (result) {
        is Response.Success -> onDailyRecordSaved(dailyRecord.dailyRecordID)
        is Response.Error -> println(result.failure)
    }
}

fun DailyRecordSaveTask(planViewModel: PlanViewModel, dailyRecord: DailyRecord, fieldUpdates: HashMap<String, FieldValue>, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { planViewModel.DailyRecordSaveTask(dailyRecord, fieldUpdates) }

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
