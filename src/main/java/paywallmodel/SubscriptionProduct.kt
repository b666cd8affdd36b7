package paywallmodel

/**
 * The subscription products the paywall offers, by their store product id (as store.ProductStoreID
 * lists them).
 */
enum class SubscriptionProduct(val productId: String) {
    P12M_BASE_PROMO("P12M_base_promo"),
    FAMILY_PLAN("family_plan"),
    ONE_YEAR("P1Y_ab_testing"),
    FAMILY_PLAN_FREE_TRIAL("family_plan_free_trial"),
    FAMILY_PLAN_FREE_TRIAL_OFFER("family_plan_free_trial_offer"),
    ONE_YEAR_FREE_TRIAL_OFFER("P1Y_free_trial_offer"),
    ONE_YEAR_FREE_TRIAL("P1Y_free_trial");

    companion object {
        /**
         * The products a subscriber upgrades to on the upgrade paywall: the family plan ones, which
         * are always bought as a change of the current subscription (purchaseOrChangeSubscription).
         */
        fun upgradeProducts(): List<SubscriptionProduct> =
            listOf(FAMILY_PLAN, FAMILY_PLAN_FREE_TRIAL, FAMILY_PLAN_FREE_TRIAL_OFFER)
    }
}
