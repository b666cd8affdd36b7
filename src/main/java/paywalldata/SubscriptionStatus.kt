package paywalldata

/**
 * The user's subscription as last stored in the preferences (AppPreferences.getSubscriptionStatus):
 * the family plan's members, the store id of the subscribed product, and the flags the paywall and
 * the plan screen read.
 */
data class SubscriptionStatus(
    val familyMembers: List<String> = emptyList(),
    val purchase: String? = null,
    val isCancelled: Boolean = false,
    val isBillingRetry: Boolean = false,
    val daysLeft: Int? = null,
    val freeTrialReminderEligible: Boolean = false,
    val freeTrialOfferEligible: Boolean = false
) {
    fun isFreeTrialReminderEligible(): Boolean = freeTrialReminderEligible

    fun isFreeTrialOfferEligible(): Boolean = freeTrialOfferEligible

    companion object {
        /**
         * Whether the subscribed product is a free trial one (its store id names a free trial, as
         * "P1M_free_trial" or "family_plan_free_trial" do). No product: not a free trial.
         */
        fun isFreeTrial(purchase: String?): Boolean = purchase?.contains("free_trial") == true
    }
}
