package billing

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.products.ProductBillingClient

/**
 * Both optional fields default to null, so only type is required.
 */
data class SubscriptionStrategy(
    val type: SubscriptionStrategyType,
    val replacementMode: Int? = null,
    val targetProduct: ProductBillingClient? = null
)
