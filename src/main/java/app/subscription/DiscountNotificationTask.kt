package app.subscription

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Sets the discount the premium reminder offers.
 */
class DiscountNotificationTask(
    private val viewModel: SubscriptionViewModel,
    private val discount: Int?,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.setupNotificationDiscount(discount)
    }
}
