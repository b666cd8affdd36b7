package app.menu

import app.billing.ui.SubscriptionStatus
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import kotlinx.coroutines.flow.update

suspend fun MenuViewModel.updateSubscriptionStatus(status: SubscriptionStatus, source: String) {
    // Stored before the early return, so every status updates the UI state.
    paywallUiState.value = paywallUiState.value.copy(status = status, source = source)

    // Only OPEN loads a message; on error the previous message stays.
    if (status != SubscriptionStatus.OPEN) return

    when (val paywall = adsManager.load()) {
        is Response.Success<*> -> {
            val payload = paywall.data
            paywallUiState.update { it.copy(message = payload.message) }
        }
        is Response.Error -> {
        }
    }
}
