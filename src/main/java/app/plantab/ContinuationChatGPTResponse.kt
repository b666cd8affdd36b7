package app.plantab

import app.plan.PlanViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * On menu start (on IO): loads the record of the plan's selected day and publishes it to the
 * plan's day observers; a failed load is shown as the plan's failure.
 */
class ContinuationChatGPTResponse(
    private val viewModel: PlanViewModel,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (val response = viewModel.fetchDailyRecordUseCase(viewModel.selectedDate.value)) {
            is Response.Success -> viewModel.dailyRecordByDate.postValue(response.data)
            is Response.Error -> viewModel.changeStateFailure(response.failure)
        }
    }
}
