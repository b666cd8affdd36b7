/*
 * Reacts to the latest PurchaseResult held in purchaseResult. A failure passes its BillingResult
 * to the PaywallViewModel in scope. Cancelled, already-owned and loading results only print to the
 * console, and idle or pending results do nothing. A completed result shows the success dialog and
 * then, for each purchase, resets reactivation preferences and logs a win-back purchase event when
 * a tracker exists. It also hands the current product id to the session manager, makes the sheet
 * visible and passes the purchase to the MenuViewModel held in action when there is one.
 */
package app.billing.ui

import app.analytics.AnalyticsLogger
import android.content.Context
import app.ui.compose2.SplashRedirectAction
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import app.healthconnect2.LogEventTracker
import app.healthconnect2.PurchaseAlreadyOwnedState
import app.healthconnect2.PurchaseCancelledState
import app.healthconnect2.PurchaseCompletedState
import app.healthconnect2.PurchaseFailedState
import app.healthconnect2.PurchaseIdleState
import app.healthconnect2.PurchaseLoadingState
import app.healthconnect2.PurchasePendingState
import app.healthconnect2.PurchaseResult
import java.util.Date
import app.menu.MenuViewModel
import paywall.PaywallViewModel
import app.database.migrations.AppPreferences
import state.MutableValue
import androidx.core.os.bundleOf
import kotlin.jvm.internal.Ref
import winback.WinbackOffer as CenterSnapHelper // the win-back offers enum (R8 had merged it under another name)

internal suspend fun purchaseUpdateHandler(purchaseResult: MutableValue<PurchaseResult?>?, scope: Ref.ObjectRef<Any?>, localeLangTag: MutableValue<UpdateChangeCoroutine?>?, action: Ref.ObjectRef<Any?>, showSuccessDialog: MutableValue<Boolean>, usageHelper: MutableValue<AppPreferences>, currentProduct: MutableValue<String>, context: Context) {
    val value = purchaseResult?.value
    if (value !is PurchaseCompletedState) {
        if (value is PurchaseCancelledState) {
            println("USER CANCELED (se ejecuta solo una vez por cambio)")
        } else if (value is PurchaseAlreadyOwnedState) {
            println("ALREADY OWNED (se ejecuta solo una vez por cambio)")
        } else if (value is PurchaseFailedState) {
            // This cast has no null check, so scope.element must hold a PaywallViewModel when a purchase
            // fails.
            val billingResult: BillingResult = value.billingResult
            (scope.element as PaywallViewModel).onBillingResult(billingResult)
        } else if (value is PurchaseLoadingState) {
            println("LAODINGGGGG (se ejecuta solo una vez por cambio)")
        } else if (value is PurchaseIdleState) {

        } else if (value is PurchasePendingState) {

        }
    } else {
        // This is set before the loop, so the dialog flag turns on even when the purchases list is
        // empty.
        showSuccessDialog.value = true
        for (purchase: Purchase in value.purchases) {
            // These preference writes repeat for each purchase; with several purchases, the last
            // purchase's timestamp in epoch milliseconds is the one kept.
            usageHelper.value.setReactiveSubscriptionShown(false)
            usageHelper.value.setSubscriptionCancelledClose(false)
            usageHelper.value.setLastReactivate(Date().time)
            // The product id comes from currentProduct, not from the purchase, so every purchase
            // in the loop uses the same value.
            val sku: String = currentProduct.value
            val paywallViewModel = scope.element as PaywallViewModel?
            if (paywallViewModel != null) {
                val tracker: LogEventTracker? = paywallViewModel.clockService
                if (tracker != null) {
                    val offerData = localeLangTag?.value
                    // A missing offer or offer id becomes an empty string, which no branch below
                    // matches, so it is logged as is.
                    var notificationId: String = offerData?.offerId ?: ""
                    val winback_cancelled_2months_annual40 = CenterSnapHelper.winback_cancelled_2months_annual40
                    // Strip the plan suffix from the offer id
                    if (notificationId == "winback_cancelled_3months_annual40") {
                        // Each branch keeps the id up to its timing part, so ids outside these six
                        // pass through unchanged.
                        notificationId = "winback_cancelled_3months"
                    } else if (notificationId == "winback_cancelled_1month_annual40") {
                        notificationId = "winback_cancelled_1month"
                    } else if (notificationId == "winback_expired_immediate_free7") {
                        notificationId = "winback_expired_immediate"
                    } else if (notificationId == "winback_expired_3months_annual40") {
                        notificationId = "winback_expired_3months"
                    } else if (notificationId == "winback_expired_6months_free30") {
                        notificationId = "winback_expired_6months"
                    } else if (notificationId == "winback_expired_9months_monthly50") {
                        notificationId = "winback_expired_9months"
                    }
                    // The event carries the mapped id under the notificationID key and is logged
                    // as winBackOfferPurchase.
                    val bundle = bundleOf("notificationID" to notificationId)
                    AnalyticsLogger.withTag(" ======= winBackOfferPurchase ", bundle, " ==========", "LogEvent", tracker)
                        .logEvent(bundle, "winBackOfferPurchase")
                }
            }
            // Unlike the optional lookup above, this cast requires scope.element to hold a
            // PaywallViewModel.
            val viewModel = scope.element as PaywallViewModel
            // No purchase token is passed here, only the product id.
            viewModel.sessionManager.handlePurchaseToken(null, sku)
            (scope.element as PaywallViewModel).setSheetVisible(true)
            val menuViewModel = action.element as MenuViewModel?
            if (menuViewModel != null) {
                val products = purchase.products
                // first() throws if the purchase lists no products.
                val productId = products.first()
                // The redirect action receives the context and the success dialog state.
                menuViewModel.purchaseProduct(purchase, productId, sku, null, SplashRedirectAction(context, showSuccessDialog, 4))
            }
        }
    }
}
