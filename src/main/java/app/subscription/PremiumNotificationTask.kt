package app.subscription

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Sets the title and body of the premium reminder.
 */
class PremiumNotificationTask(
    private val viewModel: SubscriptionViewModel,
    private val title: String,
    private val body: String,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.setupNotificationPremium(title, body)
    }
}
