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
