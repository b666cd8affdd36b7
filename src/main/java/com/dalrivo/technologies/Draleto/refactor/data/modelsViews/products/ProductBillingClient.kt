package com.dalrivo.technologies.Draleto.refactor.data.modelsViews.products

import java.io.Serializable

/**
 * A subscription product as the paywall shows it: its store id, the price as text and as a
 * number, the currency symbol, the discount against the monthly price (percent) and whether it is
 * the user's current plan.
 */
data class ProductBillingClient(
    val storeID: String,
    val price: String,
    val priceDouble: Double,
    val currencySymbol: String,
    val discount: Int? = null,
    val isCurrentPlan: Boolean = false
) : Serializable {

    /** Where a paywall's product cards are shown from. */
    enum class PaywallProductUIStateSource {
        CANCELLATION_FLOW,
        CHANGE_PLAN
    }

    companion object {
        /** Google Play's static test products ("android.test.purchased" …). */
        fun isTestPackage(storeId: String): Boolean = storeId.startsWith("android.test.")
    }
}
