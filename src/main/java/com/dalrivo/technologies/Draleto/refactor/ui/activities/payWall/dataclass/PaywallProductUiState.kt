package com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.dataclass

/**
 * One product card of a paywall: the store id, the title, the total price label, the price a
 * month, the price as a number, and whether it is a free trial or a monthly subscription.
 */
data class PaywallProductUiState(
    val storeID: String,
    val productTitle: String,
    val priceTotalLabel: String,
    val priceByMonth: String,
    val priceDouble: Double,
    val isFreeTrial: Boolean,
    val isMonthSubscription: Boolean,
    /** The store's price text of the whole period, and its currency symbol. */
    val price: String = priceTotalLabel,
    val currencySymbol: String = ""
) {

    /** Family plan products, with or without a free trial. */
    fun isFamilyplan(): Boolean = storeID.startsWith("family_plan")

    /**
     * Whether cancelling ends this subscription at once: it is already cancelled (cancelFlag) or
     * still a free trial, which a cancellation simply ends.
     */
    fun isCancelSubscription(cancelFlag: Boolean): Boolean = cancelFlag || isFreeTrial

    companion object {
        /** The store ids of the products that start with a free trial. */
        val freeTrialStoreIds = listOf(
            "P1M_free_trial",
            "P1Y_free_trial",
            "P1Y_free_trial_offer",
            "family_plan_free_trial",
            "family_plan_free_trial_offer"
        )
    }
}
