/*
 * Pairs a billing product, possibly null, with whether it is the user's current plan.
 */
package app.paywall

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.products.ProductBillingClient

data class AvailableProduct(
    val productBillingClient: ProductBillingClient?,
    val isCurrentPlan: Boolean
)
