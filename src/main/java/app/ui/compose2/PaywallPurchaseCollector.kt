/*
 * Acts on the latest purchase result of a paywall billing flow, reading it once per call from a
 * Compose state, so each new result needs a new call. A completed purchase shows loading, logs a
 * reactivation event, replaces the subscription with the selected product, refreshes the plan and
 * then hides loading. A failure is passed back to the billing view model, and the other states
 * only print a message or do nothing.
 */
package app.ui.compose2

import androidx.compose.runtime.MutableState
import androidx.fragment.app.Fragment
import app.database.migrations.AppPreferences
import app.healthconnect2.LogEventTracker
import app.healthconnect2.PurchaseAlreadyOwnedState
import app.healthconnect2.PurchaseCancelledState
import app.healthconnect2.PurchaseCompletedState
import app.healthconnect2.PurchaseFailedState
import app.healthconnect2.PurchaseIdleState
import app.healthconnect2.PurchaseLoadingState
import app.healthconnect2.PurchasePendingState
import app.healthconnect2.PurchaseResult
import app.paywall.ProviderSwitch
import app.plan.PlanViewModel
import app.plan.PlanViewModelAction
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.dataclass.PaywallUIState
import paywall.PaywallViewModel

internal class PaywallPurchaseCollector(
    val purchaseState: MutableState<PurchaseResult?>?,
    val planSource: AppPreferences?,
    val billingManager: PaywallViewModel?,
    val planViewModel: PlanViewModel?,
    val loadingState: MutableState<Boolean>?,
    val analytics: LogEventTracker?,
    val origin: String,
    val paywallUiState: MutableState<Any?>?,
    val fragment: Fragment?,
) {

    // Reacts to the latest purchase result emitted by the billing flow.
    fun collectPurchaseState() {
        // A null state matches no branch, so nothing happens.
        val state: PurchaseResult? = purchaseState?.value
        if (state is PurchaseCompletedState) {
            loadingState!!.value = true
            // The reactivation event is logged only when a free-trial response with a
            // remaining-day count exists.
            val remainingDays = planSource?.getFreeTrialResponse()?.getRemainingDays()
            if (remainingDays != null) {
                analytics?.logBannerReactivatePurchase(remainingDays.toInt(), origin)
            }
            val purchases = state.purchases
            // The UI state must be a PaywallUIState with a selected product; otherwise the cast or
            // the !! throws before any subscription work starts.
            val selectedProduct = (paywallUiState!!.value as PaywallUIState).productSelected
            billingManager!!.replaceSubscription(
                purchases,
                selectedProduct!!,
                FragmentAction(fragment, 0),
                // PlanViewModelAction takes a non-null view model, so a null one throws here.
                PlanViewModelAction(planViewModel!!, 4),
                ProviderSwitch(15)
            )
            // The refresh and the loading reset run straight after replaceSubscription returns.
            planViewModel?.refresh(null)
            loadingState!!.value = false
        } else if (state is PurchaseCancelledState) {
            println("USER CANCELED (se ejecuta solo una vez por cambio)")
        } else if (state is PurchaseAlreadyOwnedState) {
            println("ALREADY OWNED (se ejecuta solo una vez por cambio)")
        } else if (state is PurchaseFailedState) {
            val message = state.billingResult
            // The failure's billing result is handed back to the billing view model.
            billingManager!!.onBillingResult(message)
        } else if (state is PurchaseLoadingState) {
            println("LAODINGGGGG (se ejecuta solo una vez por cambio)")
        } else if (state is PurchaseIdleState) {
        } else if (state is PurchasePendingState) {
        }
    }
}
