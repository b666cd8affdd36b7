/*
 * Holds an immutable strategy: a SubscriptionStrategyType, an optional integer replacement mode
 * and an optional target ProductBillingClient, the last two defaulting to null.
 */
package billing

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.products.ProductBillingClient
import paywalldata.PurchaseActionType as SubscriptionStrategyType // same shape as paywalldata.PurchaseAction (type, replacementMode, product)

data class SubscriptionStrategy(
    val type: SubscriptionStrategyType,
    val replacementMode: Int? = null,
    val targetProduct: ProductBillingClient? = null
)
