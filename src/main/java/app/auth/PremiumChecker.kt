/*
 * Decides whether a user has premium access by checking three sources in a fixed order and
 * stopping at the first positive one: a restored subscription, a coupon, then billing purchases. A
 * Response.Error from any source counts as "not premium", so only exceptions thrown by the
 * repositories reach isPremiumUser. isPremiumUser loads the current user first, then wraps the
 * combined answer in a Response.
 */
package app.auth

import android.os.Bundle
import android.util.Log
import app.healthconnect2.AppRepository
import app.healthconnect2.UserRepository
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

class PremiumChecker(
    val subscriptionRepository: AppRepository,
    val userRepository: UserRepository,
    val firebaseAnalytics: FirebaseAnalytics
) {

    suspend fun hasActivePremium(username: String): Boolean {
        // 1. Check Qonversion restore
        firebaseAnalytics.logEvent("restoreSubscriptionQonversionBefore", Bundle())

        val qonversionResponse = subscriptionRepository.restoreQonversionSubscription()
        // An error from the restore call is treated as false, so the coupon and purchase checks
        // still run.
        val isPremiumQonversion = when (qonversionResponse) {
            is Response.Success -> qonversionResponse.data
            is Response.Error -> false
        }

        firebaseAnalytics.logEvent("restoreSubscriptionQonversionAfter", Bundle())
        Log.d("isPremiumQonversionRestore", isPremiumQonversion.toString())

        // Returning early skips the coupon and purchase calls, along with the analytics event
        // logged after them.
        if (isPremiumQonversion) return true

        // 2. Check coupon validity
        val couponResponse = subscriptionRepository.isCouponPremiumActive(username)
        val dateCoupon = when (couponResponse) {
            is Response.Success -> couponResponse.data
            is Response.Error -> false
        }

        if (dateCoupon) return true
        // Runs only when the coupon check is false, because the true case has already returned.
        Log.d("finalDateCouponPremium", dateCoupon.toString())

        // 3. Check Play Billing purchases
        val purchasesResponse = subscriptionRepository.getPlayBillingPurchases()
        val purchases = when (purchasesResponse) {
            is Response.Success -> purchasesResponse.data
            is Response.Error -> emptyList()
        }

        firebaseAnalytics.logEvent("restoreSubscriptionByPlayBillingAfter", Bundle())
        Log.d("purchases", purchases.toString())

        // Any purchase at all counts as premium; purchase contents are not inspected.
        return purchases.isNotEmpty()
    }

    suspend fun isPremiumUser(username: String): Response<Boolean> {
        // The result of getCurrentUser is discarded. An exception from it or from hasActivePremium
        // becomes Response.Error instead of propagating.
        return try {
            // Loads the current user before the premium check
            userRepository.getCurrentUser()

            // Final aggregated premium check
            val finalResult = hasActivePremium(username)
            Log.d("IS_PREMIUM_USER_2", finalResult.toString())

            Response.Success(finalResult)

        } catch (e: Exception) {
            println(e)
            Response.Error(e)
        }
    }
}
