/*
 * Writes a prompt's status and source into the paywall UI state. Only for an OPEN status does it
 * then load a message from the ads manager into that state. A failed load leaves the state as
 * first written.
 */
package app.menu

import app.feedback.FeedbackQuestion
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import kotlinx.coroutines.flow.update

suspend fun MenuViewModel.updateSubscriptionStatus(status: FeedbackQuestion?, source: String?) {
    paywallUiState.value = paywallUiState.value.copy(status = status, source = source)

    // Any other status, null included, stops here and leaves the message untouched.
    if (status != FeedbackQuestion.OPEN) return

    when (val paywall = adsManager.load()) {
        is Response.Success -> {
            val payload = paywall.data
            // update copies from the latest value, so the status and source written above are
            // kept.
            paywallUiState.update { it.copy(message = payload.message) }
        }
        is Response.Error -> {
        }
    }
}

/** MenuViewModel.saveRecord's job: stores the prompt's status and source, then loads its message. */
fun SubscriptionStatusJob(viewModel: MenuViewModel, status: FeedbackQuestion?, source: String?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit =
    { viewModel.updateSubscriptionStatus(status, source) }
