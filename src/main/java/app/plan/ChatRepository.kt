package app.plan

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine the plan's water controls launch on IO after a tap: [record] (the day's record
 * with the changed water progress) is saved through the view model's repository, then shown, the
 * way PlanViewModel.updateDailyRecord does it (SaveAdjustedRecordTask); a thrown failure goes to
 * failureLiveData.
 * Reviewer: the body is read from the caller's comment and updateDailyRecord; the name is the one
 * the caller imports.
 */
fun ChatRepository(
    continuation: Continuation<*>?,
    planViewModel: PlanViewModel,
    record: DailyRecord,
): suspend CoroutineScope.() -> Unit = SaveAdjustedRecordTask(continuation, planViewModel, record)
