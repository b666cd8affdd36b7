package premium

/**
 * Where the user's premium comes from (stored by name in AppPreferences.premiumSource).
 */
enum class PlanType {
    QONVERSION,
    COUPON_DATE,
    FAMILY_PLAN
}
