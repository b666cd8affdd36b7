/*
 * Logs the cancelFlowRenewalDateShow analytics event with an empty bundle when the paywall view
 * model and its tracker exist. Any exception is printed and swallowed.
 */
package app.paywall

import android.os.Bundle
import android.util.Log
import kotlin.jvm.internal.Ref
import paywall.PaywallViewModel

private suspend fun renewalDateLogCoroutine(viewModelRef: Ref.ObjectRef<PaywallViewModel?>) {
    viewModelRef.element?.logEventTracker?.let { tracker ->
        try {
            Log.d("LogEvent", " ======= cancelFlowRenewalDateShow ==========")
            val bundle = Bundle()
            tracker.eventLogger().logEvent(bundle, "cancelFlowRenewalDateShow")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
