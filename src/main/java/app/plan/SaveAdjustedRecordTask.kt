package app.plan

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Saves [record] (a copy the caller already changed, e.g. with didDimissAdjustServingsView set) and
 * shows it, as PlanViewModel.updateDailyRecord does, but in the scope it is launched in (ActionLambda
 * kind 15 launches it on the view model's default dispatcher, not IO). [completion] is the launcher's
 * continuation slot; it is always null.
 */
class SaveAdjustedRecordTask(
    private val completion: Continuation<*>?,
    private val viewModel: PlanViewModel,
    private val record: DailyRecord,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            viewModel.dailyRecordRepository.saveDailyRecord(record)
            viewModel.updateDailyRecordInCache(record)
            viewModel.dailyRecordUpdateEvent.postValue(record)
        } catch (e: Exception) {
            viewModel.failureLiveData.postValue(e)
        }
    }
}
