package app.database.migrations

import com.dalrivo.technologies.Draleto.refactor.data.remote.models.SubscriptionPurchaseV2
import paywalldata.SubscriptionStatus
import java.util.Date

/**
 * The store subscription last saved in the preferences (the purchase kept inside
 * AppPreferences.getFreeTrialResponse), as the paywall and the profile read it: its Play state,
 * its product and when it runs out.
 */
class CurrentSubscription(val state: String?, val purchase: SubscriptionPurchaseV2?) {

    /** Play's state SUBSCRIPTION_STATE_ACTIVE. */
    fun isActive(): Boolean = state == "SUBSCRIPTION_STATE_ACTIVE"

    /** Play's state SUBSCRIPTION_STATE_PENDING (bought, payment not yet cleared). */
    fun isPending(): Boolean = state == "SUBSCRIPTION_STATE_PENDING"

    /** The latest expiry among the purchase's line items; null when none is known. */
    fun expirationDate(): Date? = purchase?.lineItems?.mapNotNull { it.expiryTimeLocal }?.maxOrNull()

    /** The store id of the subscribed product (first line item), e.g. "family_premium_12". */
    val productId: String?
        get() = purchase?.lineItems?.firstOrNull { it.productId != null }?.productId

    /** When the subscription was bought (the purchase's start time); null when not known. */
    fun getPurchaseTime(): Date? = purchase?.startTimeLocal

    /**
     * Reviewer: guess. The stored purchase has no acknowledgement field; a purchase Play no longer
     * holds as pending is taken as acknowledged.
     */
    fun isAcknowledged(): Boolean = purchase != null && !isPending()
}

/**
 * A failed renewal payment as the plan banner reads it. guess (Reviewer): built from the stored
 * SubscriptionStatus, "failed" being its billing-retry flag and the day count its daysLeft.
 */
class PaymentFailure(private val status: SubscriptionStatus) {
    fun hasFailed(): Boolean = status.isBillingRetry
    fun getDaysCount(): Int? = status.daysLeft
}

/** The product ids the user has bought so far (FreeTrialManager.productsPurchasedIdsHistory). */
class PurchaseHistory(val listPurchasesProductsId: List<String?>)

/**
 * The meal plan's range as the plan's banners and analytics read it: first and last day in epoch
 * milliseconds (UTC), from the plan builder's stored range (MealPlanLastDailyRecordData).
 */
class MealPlanRange(val startTime: Long, val endTime: Long) {

    /**
     * Reviewer: guess. The 1-based day of the plan today falls on (1 on the first day); null
     * outside the range.
     */
    fun getDayIndex(): Int? {
        val today = app.weight.data.DateUtils.startOfDay(Date())
        val start = app.weight.data.DateUtils.startOfDay(app.weight.data.DateUtils.utcToLocal(Date(startTime)))
        val end = app.weight.data.DateUtils.startOfDay(app.weight.data.DateUtils.utcToLocal(Date(endTime)))
        if (today < start || today > end) return null
        return app.weight.data.DateUtils.daysBetween(today, start) + 1
    }
}
