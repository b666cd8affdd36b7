package app.subscription

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Publishes the store's subscription and the kept family plan.
 */
class SubscriptionRefreshTask(
    private val viewModel: SubscriptionViewModel,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.refreshSubscription()
    }
}
