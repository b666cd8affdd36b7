package app.subscription

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Sends the cancellation reason; a failure is reported through the view model.
 */
class SendCancellationReasonTask(
    private val viewModel: SubscriptionViewModel,
    private val reason: String,
    private val otherText: String?,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val response = viewModel.sendCancellationReason(reason, otherText)
        if (response is Response.Error) viewModel.changeStateFailure(response.failure)
    }
}
