package paywalldata

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.products.ProductBillingClient

/**
 * What the paywall does with the chosen product; replacementMode (a billing replacement mode) is
 * set for subscription changes only.
 */
data class PurchaseAction(
    val type: PurchaseActionType,
    val replacementMode: Int?,
    val product: ProductBillingClient
)
