package app.control

/**
 * The store products by store id, each with the label purchase events report for it
 * (AppUtilsPending.getStoreLabel; an unknown id reports the first entry's label).
 *
 * Store ids known from the app's own literals: P12M_base_promo, family_plan(_free_trial_offer),
 * P1Y_ab_testing, P1Y_free_trial(_offer), P1Y_fourty_percent_offer, P1M_fifty_percent_offer,
 * P1Y_30_days_free, P1Y_0, P1M_free_trial, P6M_1.
 * GUESS (reviewer): the remaining ids follow the same "P<n><M|Y>_<kind>" pattern, and the labels
 * are the plan's duration/kind in words; neither is shown by callers.
 */
enum class AppConstants3(val storeId: String, val label: String) {
    STORE_ID_ONE_MONTH("P1M_free_trial", "one_month"),
    STORE_ID_ONE_YEAR("P1Y_ab_testing", "one_year"),
    STORE_ID_P1M_OLD("P1M_old", "one_month_old"),
    STORE_ID_P3M_BASE("P3M_base", "three_months"),
    STORE_ID_P6M_BASE("P6M_1", "six_months"),
    STORE_ID_P12M_BASE("P12M_base", "twelve_months"),
    STORE_ID_P3M_INTRO("P3M_intro", "three_months_intro"),
    STORE_ID_P6M_INTRO("P6M_intro", "six_months_intro"),
    STORE_ID_P12M_BASE_PROMO("P12M_base_promo", "twelve_months_promo"),
    STORE_ID_SPECIAL_OFFER("P1Y_0", "special_offer"),
    STORE_ID_ONE_YEAR_FREE_TRIAL("P1Y_free_trial", "one_year_free_trial"),
    STORE_ID_ONE_YEAR_FREE_TRIAL_OFFER("P1Y_free_trial_offer", "one_year_free_trial_offer"),
    STORE_ID_ONE_YEAR_7_DAYS_FREE("P1Y_7_days_free", "one_year_7_days_free"),
    STORE_ID_ONE_YEAR_30_DAYS_FREE("P1Y_30_days_free", "one_year_30_days_free"),
    STORE_ID_ONE_YEAR_FOURTY_PERCENT_OFFER("P1Y_fourty_percent_offer", "one_year_fourty_percent_offer"),
    STORE_ID_ONE_MONTH_FIFTY_PERCENT_OFFER("P1M_fifty_percent_offer", "one_month_fifty_percent_offer"),
    STORE_ID_FAMILY_PLAN("family_plan", "family_plan"),
    STORE_ID_FAMILY_PLAN_FREE_TRIAL_OFFER("family_plan_free_trial_offer", "family_plan_free_trial_offer"),
}
