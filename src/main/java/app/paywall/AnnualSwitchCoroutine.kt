/*
 * Reacts to the current result of a switch-to-annual purchase. On completion it sets k to true,
 * logs an analytics event and resets DatabaseState flags. It also stores the annual plan on the
 * user and hands every purchase to MenuViewModel.purchaseProduct. On failure it passes the billing
 * result to the paywall view model. Loading, cancelled and already-owned states only print.
 * Pending, unknown, null and any other state do nothing.
 */
package app.paywall

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.compose.runtime.MutableState
import app.data.DatabaseState
import app.lambdas3.DailyRecordRepository2
import app.menu.MenuViewModel
import app.healthconnect2.PurchaseAlreadyOwnedState
import app.healthconnect2.PurchaseCancelledState
import app.healthconnect2.PurchaseCompletedState
import app.healthconnect2.PurchaseFailedState
import app.healthconnect2.PurchaseLoadingState
import app.healthconnect2.PurchasePendingState
import app.healthconnect2.PurchaseResult
import app.purchase.PurchaseUnknownState
import kotlin.jvm.internal.Ref
import paywall.PaywallViewModel
import java.util.Date

private suspend fun annualSwitchCoroutine(
    h: MutableState<PurchaseResult>?,
    i: Ref.ObjectRef<PaywallViewModel?>,
    j: Ref.ObjectRef<MenuViewModel?>,
    k: MutableState<Boolean>,
    l: MutableState<DatabaseState?>,
    context: Context
) {
    when(val purchaseState = h?.value){
        is PurchaseLoadingState -> {
            println("LAODINGGGGG (se ejecuta solo una vez por cambio)")
        }
        is PurchaseCompletedState -> {
            k.value = true
            // Logging errors are caught and printed, so a tracker failure never stops the purchase
            // handling below.
            i.element?.logEventTracker?.let { tracker ->
                try {
                    Log.d("LogEvent", " ======= bannerSwitchToAnnualPurchase ==========")
                    val bundle = Bundle()
                    tracker.eventLogger().logEvent(bundle, "bannerSwitchToAnnualPurchase")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The flag and date writes run once per purchase; lastReactivate takes the current
            // epoch milliseconds, and a null DatabaseState skips them silently.
            purchaseState.purchases.forEach { subscription ->
                l.value?.reactiveSubscriptionShown = false
                l.value?.subscriptionCancelledClose = false
                l.value?.lastReactivate = Date().time

                // The same fixed plan id is used for every purchase, whatever product was bought.
                val annualPlanId = "P1Y_ab_testing"
                // The !! throws NullPointerException if the paywall view model reference is empty
                // at this point.
                i.element!!.userRepository.setUser(null, annualPlanId)
                i.element!!.subscriptionSaved = true

                // productId is the purchase's first product; first() throws NoSuchElementException
                // when the purchase lists none.
                j.element?.purchaseProduct(
                    purchase = subscription,
                    productId = subscription.products.first(),
                    planId = annualPlanId,
                    offerToken = null,
                    callbackAfterAcknowledge = DailyRecordRepository2(context, k, 3)
                )
            }

        }
        is PurchasePendingState -> {

        }
        is PurchaseUnknownState -> {


        }
        is PurchaseFailedState -> {
            // Unlike the completed branch, failure needs a non-null paywall view model, or !!
            // throws.
            i.element!!.onPurchaseFailed(purchaseState.billingResult)
        }

        is PurchaseCancelledState -> {
            println("USER CANCELED (se ejecuta solo una vez por cambio)")
        }
        is PurchaseAlreadyOwnedState -> {

            println("ALREADY OWNED (se ejecuta solo una vez por cambio)")
        }

        else -> {
        }

    }
}
