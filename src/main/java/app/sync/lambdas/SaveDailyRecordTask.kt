package app.sync.lambdas

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import kotlinx.coroutines.CoroutineScope

/**
 * The body of ObvaBexViewModel.saveDailyRecord: stores [dailyRecord] through the view model's
 * syncRepository; a failed save goes to the view model's failure LiveData (posted, as this runs on
 * the IO dispatcher).
 */
class SaveDailyRecordTask(
    private val viewModel: ObvaBexViewModel,
    private val dailyRecord: DailyRecord,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = viewModel.syncRepository.saveDailyRecord(dailyRecord)
        if (result is Response.Error) viewModel.changeStateFailure(result.failure)
    }
}
