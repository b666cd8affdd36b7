/*
 * Dispatches on the latest purchase result in Compose state. A completed purchase with a stored
 * token replaces the subscription through the view model, and a failure goes to onBillingResult.
 * Other states only print or do nothing. processingFlag is raised before the replacement and
 * lowered in its onComplete callback.
 */
package app.paywall

import android.content.Context
import androidx.compose.runtime.MutableState
import app.analytics.AnalyticsLogger
import paywall.PaywallViewModel
import app.healthconnect2.PurchaseAlreadyOwnedState
import app.healthconnect2.PurchaseCancelledState
import app.healthconnect2.PurchaseCompletedState
import app.healthconnect2.PurchaseFailedState
import app.healthconnect2.PurchaseIdleState
import app.healthconnect2.PurchaseLoadingState
import app.healthconnect2.PurchasePendingState
import app.healthconnect2.PurchaseResult
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.internal.Ref

class SubscriptionChangeHandler(
    private val subscriptionState: MutableState<PurchaseResult?>?,
    private val context: Context,
    private val activityRef: Ref.ObjectRef<*>,
    private val processingFlag: MutableState<Boolean>,
    private val purchaseTokenState: MutableState<String?>
) {

    fun handle() {
        when (val result = subscriptionState?.value) {
            is PurchaseCompletedState -> {
                processingFlag.value = true
                // Without a stored purchase token nothing is logged or replaced, and
                // processingFlag stays as just set.
                val token = purchaseTokenState.value ?: return
                processingFlag.value = true

                // Logs the change event, then replaces the subscription with the result's
                // productId and the stored token. The cast of activityRef's element throws if it
                // is not a PaywallViewModel, and onComplete is the only callback that clears
                // processingFlag.
                AnalyticsLogger
                    .logEvent(FirebaseAnalytics.getInstance(context), "changeSubscriptionPurchaseDOne")

                (activityRef.element as PaywallViewModel).replaceSubscription(
                    productId = result.productId,
                    purchaseToken = token,
                    onSuccess = { },
                    onError = { },
                    onComplete = { processingFlag.value = false },
                )
            }

            is PurchaseCancelledState -> {
                println("USER CANCELED (se ejecuta solo una vez por cambio)")
            }

            is PurchaseAlreadyOwnedState -> {
                println("ALREADY OWNED (se ejecuta solo una vez por cambio)")
            }

            is PurchaseFailedState -> (activityRef.element as PaywallViewModel)
                .onBillingResult(result.billingResult)

            is PurchaseLoadingState -> println("LAODINGGGGG (se ejecuta solo una vez por cambio)")
            is PurchaseIdleState -> { }
            is PurchasePendingState -> { }
            // A null holder or a null value lands here.
            null -> { }
        }
    }
}
