/*
 * When the paywall state marks the subscription as cancelled, clears e and passes it the
 * ManageSubscriptionCancelled destination. Then, for whichever view models are present, it
 * refreshes the paywall subscription, fetches billing state and reloads the family plan.
 */
package app.paywall

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.callbacks.ToggleStateAction
import app.cancellation.PaywallState
import app.profile.callbacks.FamilyPlanViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import paywall.PaywallViewModel
import kotlinx.coroutines.Dispatchers

internal suspend fun analyticsTracker(
    d: MutableState<PaywallState?>?,
    e: n5.g_2,
    f: Ref.ObjectRef<PaywallViewModel?>,
    g: Ref.ObjectRef<FamilyPlanViewModel?>,
    h: MutableState<Boolean>
) {
    if (d?.value?.isSubscriptionCancelled == true) {
        e.clear()
        val destination = CancellationFlowNav.ManageSubscriptionCancelled
        e.e(destination)
    }

    f.element?.apply {
        val purchaseCaseListener = ToggleStateAction(h, 16)
        refreshSubscription()
        // viewModelScope.launch returns at once, so getBillingState runs on the IO dispatcher
        // within the view model's lifetime and is not awaited by this suspend call.
        viewModelScope.launch(Dispatchers.IO) {
            getBillingState(purchaseCaseListener)
        }

    }

    g.element?.reload()
}
