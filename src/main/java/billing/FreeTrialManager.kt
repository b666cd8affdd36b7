/*
 * Tracks one user's subscription and trial status from a SubscriptionPurchaseV2 snapshot, plus a
 * 24-hour A/B paywall window counted from abTestingPaywallStartTime. updatePurchase copies the
 * state string, scans line items for two premium free-trial offer ids to set the trial flags and
 * the last product id, and then stores the snapshot. The state predicates read the stored state
 * and the expiry methods read the stored snapshot, so all of them reflect the last updatePurchase
 * call.
 */
package billing

import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.SubscriptionPurchaseV2
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.weight.data.DateUtils

data class FreeTrialManager(
    var state: String? = "",
    var abTestingPaywallStartTime: Long? = null
) : Serializable {

    /**
     * Set to true when a premium trial offer is seen and never cleared by updatePurchase, so it
     * survives later snapshots that lack that offer.
     */
    var isFreeTrialPurchasedBefore: Boolean = false
    /**
     * True only while the premium trial offer is present and the state is active; cleared whenever
     * a snapshot lacks the offer.
     */
    var isFreeTrialActivatedAndPurchased: Boolean = false
    var productsPurchasedIdsHistory: List<String?> = emptyList()
    /**
     * May hold an offer id or a product id, so isFamilyPremiumExpired compares against both forms.
     */
    var lastProductIdPurchased: String? = ""
    var subscriptionPurchaseV2: SubscriptionPurchaseV2? = null
    var isPromoFreeTrial: Boolean = false

    /**
     * A null argument leaves state, last product id and snapshot null, and sets both the activated
     * flag and isPromoFreeTrial to false.
     */
    fun updatePurchase(subscriptionPurchaseV2: SubscriptionPurchaseV2?) {
        subscriptionPurchaseV2?.lineItems?.forEach { item ->
            val basePlanID = item.offerDetails?.basePlanId
            val tagsOffer = item.offerDetails?.offerTags
            val productID = item.productId
            val endtime = item.expiryTimeLocal?.let {
                ""+it
            }
            Log.d("FREETRIAL", "basePlanID $basePlanID\nOfferTaga $tagsOffer PRODUC ID : $productID expiry local :${endtime}")
        }
        // Must be assigned before isStateActive() below, which reads this field rather than the
        // argument.
        state = subscriptionPurchaseV2?.let {
            it.subscriptionState
        }

        // Any line item counts, not only the first.
        val lineItemWithPremiumOffer =subscriptionPurchaseV2?.lineItems?.find{
            it.offerDetails?.offerId == "premium-1-year-free-trial" ||  it.offerDetails?.offerId == "premium-1-year-offer-free-trial"
        }

        if (lineItemWithPremiumOffer != null) {
            Log.d("FREETRIAL", "OfferId ${lineItemWithPremiumOffer.offerDetails?.offerId}")
            lastProductIdPurchased = lineItemWithPremiumOffer.offerDetails?.offerId
            isFreeTrialPurchasedBefore = true
            if (isStateActive()){
                isFreeTrialActivatedAndPurchased = true
            }

            Log.d("FREETRIAL" , "===== line items =======")
            isPromoFreeTrial = isFreeOrTrialOffer(subscriptionPurchaseV2)
            Log.d("FREETRIAL", "isFreeTrial (current state): $isPromoFreeTrial")
        }else {

            Log.d("FREETRIAL", "No purchases free trial ${subscriptionPurchaseV2?.lineItems?.map { it.offerDetails?.offerId }}")

            // Example: a first item with a null offerId and productId "family_premium_12" gives
            // "family_premium_12"; an empty list gives null.
            lastProductIdPurchased = subscriptionPurchaseV2?.lineItems?.let {
                (it.firstOrNull()?.offerDetails?.offerId ?: it.firstOrNull()?.productId)
            }
            isFreeTrialActivatedAndPurchased = false

            Log.d("FREETRIAL" , "===== line items =======")
            isPromoFreeTrial = isFreeOrTrialOffer(subscriptionPurchaseV2)
            Log.d("FREETRIAL", "isFreeTrial (current state): $isPromoFreeTrial")
        }

        // getExpiryTime, getRemainingDays and toString read this stored copy.
        this.subscriptionPurchaseV2 = subscriptionPurchaseV2
    }

    /**
     * Null when there is no expiry or when DateUtils.daysBetween throws.
     */
    fun getRemainingDays(): Int? {
        try {
            if (getExpiryTime() == null)
                return null
            val difference = DateUtils.daysBetween(Date(getExpiryTime()!!.time), Date())
            println("DAYS DIFFERENCES $difference")
            return difference
        } catch (ex: java.lang.Exception) {
            return null
        }
    }


    /**
     * Reads only the first line item's local expiry.
     */
    fun getExpiryTime(): Date? {
        var endTime = subscriptionPurchaseV2?.let {
            if (it.lineItems != null && it.lineItems.firstOrNull() != null) {
                it.lineItems.firstOrNull()?.expiryTimeLocal
            } else null
        }

        Log.d("FREETRIAL", "EXPIRTTIME LCAOL ${endTime}")
        return subscriptionPurchaseV2?.let {
            if (it.lineItems != null && it.lineItems.firstOrNull() != null) {
                it.lineItems.firstOrNull()?.expiryTimeLocal
            } else null
        }


    }

    /**
     * 86400000 ms is 24 hours. The result is negative after the window; with no start time the
     * base is -1, so the result is 86399999 minus now.
     */
    fun getRemainingMillis(): Long {
        val endTimeInMillis = abTestingPaywallStartTime ?: -1L
        val expiryDate = Date(endTimeInMillis)
        val endTime = expiryDate.time + 86400000

        return endTime - Date().time
    }

    //AB DAILY STUFFS
    fun isAbTestingTimeExpired(): Boolean {
        println("abTestingPaywallStartTime ${abTestingPaywallStartTime}")
        // No start time means not expired. Example: a start of 1,000,000 ms gives an end of
        // 87,400,000 ms, and the window counts as expired only when now is strictly later.
        if (abTestingPaywallStartTime == null)
            return false
        val endTimeInMillis = abTestingPaywallStartTime ?: -1L
        val expiryDate = Date(endTimeInMillis)
        val endTime = expiryDate.time + 86400000
        return System.currentTimeMillis() > endTime
    }

    /**
     * Also false once any premium trial has been seen; at the exact end instant this is true while
     * isAbTestingTimeExpired is still false.
     */
    fun isAbTestingFreeTrialActive(): Boolean {
        if (abTestingPaywallStartTime == null)
            return false

        val endTimeInMillis = abTestingPaywallStartTime ?: -1L
        val expiryDate = Date(endTimeInMillis)
        val endTime = expiryDate.time + 86400000
        return !isFreeTrialPurchasedBefore && System.currentTimeMillis() <= endTime
    }

    fun isStateActive(): Boolean {
        val res = state == "SUBSCRIPTION_STATE_ACTIVE"
        Log.d("FREETRIAL", "isStateActive $res")
        return res
    }

    fun isStateInGracePeriod(): Boolean {
        // On-hold counts as grace period here.
        val res = state == "SUBSCRIPTION_STATE_IN_GRACE_PERIOD" ||  state == "SUBSCRIPTION_STATE_ON_HOLD"
        Log.d("FREETRIAL", "isStateActive $res")
        return res
    }

    fun isStateCanceled(): Boolean {
        val res = state == "SUBSCRIPTION_STATE_CANCELED"
        Log.d("FREETRIAL", "isStateCanceled $res")
        return res
    }

    fun isStateExpiredFreeTrial(): Boolean {
        val res = state == "SUBSCRIPTION_STATE_EXPIRED"
        Log.d("FREETRIAL", "isStateExpiredFreeTrial $res")
        return res
    }

    fun isFamilyPremiumExpired(): Boolean {
        // Any other last id returns false regardless of state.
        if (lastProductIdPurchased == "family_premium_12" || lastProductIdPurchased == "family-premium-12-free-trial") {
            val isExpired = state == "SUBSCRIPTION_STATE_EXPIRED"
            Log.d("FREETRIAL", "isStateExpired $isExpired")
            if (isExpired)
                return true
        }
        return false
    }

    override fun toString(): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        // Each is* call here also logs. The isPromoFreeTrial line prints
        // isAbTestingFreeTrialActive(), while the field itself appears under isFreeTrial.
        return """
            FreeTrialManager:
            --------------------
            state: ${state ?: "null"}
            abTestingPaywallStartTime: ${abTestingPaywallStartTime?.let { simpleDateFormat.format(Date(it)) } ?: "null"}
            isFreeTrialPurchasedBefore: $isFreeTrialPurchasedBefore
            isFreeTrialActivatedAndPuchaed: $isFreeTrialActivatedAndPurchased
            productsPurchasedIdsHistory: ${productsPurchasedIdsHistory?.joinToString(", ")}
            lastProductIDPurchased: ${lastProductIdPurchased ?: "null"}
     
            subscriptionPurchaseV2: ${subscriptionPurchaseV2?.toString() ?: "null"}
            startTime: ${subscriptionPurchaseV2?.startTimeLocal?.let { simpleDateFormat.format(it) } ?: "null"}
            endTime: ${getExpiryTime()?.let { simpleDateFormat.format(it) } ?: "null"}
            isStateActive: ${isStateActive()}
            isStateExpiredFreeTrial: ${isStateExpiredFreeTrial()}
            isStateCanceled: ${isStateCanceled()}
            isPromoFreeTrial: ${isAbTestingFreeTrialActive()}
            isAbTestingFreeTrialTimeExpired: ${isAbTestingTimeExpired()}
            isFreeTrial :  $isPromoFreeTrial
            --------------------
        """.trimIndent()
    }

    companion object {
        /**
         * Example: IN_TRIAL returns true at once; ACTIVE with a first offer id of
         * "Premium-Free-Month" returns true because the lowercased id contains "free"; other
         * states, a null snapshot, or a missing first item, offer details or offer id return
         * false.
         */
        fun isFreeOrTrialOffer(subscriptionPurchaseV2: SubscriptionPurchaseV2?): Boolean {
            val res = subscriptionPurchaseV2?.run {
                if (subscriptionState == "SUBSCRIPTION_STATE_IN_TRIAL") return true
                if (subscriptionState != "SUBSCRIPTION_STATE_ACTIVE") return false
                val lineItem = lineItems?.firstOrNull() ?: return false
                val offerDetails = lineItem.offerDetails ?: return false
                if (offerDetails.offerId == null)
                    return false
                val haveFree = offerDetails.offerId.lowercase().contains("free")
                val haveTrial = offerDetails.offerId.lowercase().contains("trial")
                haveFree || haveTrial
            } ?: false
            return res
        }
    }



}
