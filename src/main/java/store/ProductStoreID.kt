package store

/**
 * The store products the paywall offers, each with the product id it has in the store. The
 * paywall matches loaded products to these by storeId.
 */
enum class ProductStoreID(val storeId: String) {
    STORE_ID_P12M_BASE_PROMO("P12M_base_promo"),
    STORE_ID_FAMILY_PLAN("family_plan"),
    STORE_ID_ONE_YEAR("P1Y_ab_testing"),
    STORE_ID_FAMILY_PLAN_FREE_TRIAL("family_plan_free_trial"),
    STORE_ID_FAMILY_PLAN_FREE_TRIAL_OFFER("family_plan_free_trial_offer"),
    STORE_ID_ONE_YEAR_FREE_TRIAL_OFFER("P1Y_free_trial_offer"),
    STORE_ID_ONE_YEAR_FREE_TRIAL("P1Y_free_trial")
}
