/*
 * Logs a "cancelFlowOfferShow" analytics event for the offer held in Compose state, reading the
 * view model through the shared reference; it returns silently if that reference or its
 * clockService is null.
 */
package app.paywall

import android.os.Bundle
import android.util.Log
import androidx.compose.runtime.MutableState
import paywall.PaywallViewModel
import kotlin.jvm.internal.Ref

class CancelFlowOfferLogger(
    private val activityRef: Ref.ObjectRef<*>,
    private val planStateHolder: MutableState<OfferType?>
) {
    fun logCancelFlowOffer() {
        val viewModel = activityRef.element as PaywallViewModel? ?: return
        val analytics = viewModel.clockService ?: return
        val offer = planStateHolder.value

        try {
            // A null offer becomes -1 and falls to else, as does any other offer, so the event
            // still goes out with an empty type.
            val label = when (offer?.ordinal ?: -1) {
                OfferType.FREE7.ordinal      -> "free7"
                OfferType.MONTHLY50.ordinal  -> "monthly50"
                OfferType.ANNUAL40.ordinal   -> "annual40"
                else                         -> ""
            }

            val params = Bundle().apply { putString("type", label) }
            Log.d("LogEvent", " ======= cancelFlowOfferShow $params ==========")
            analytics.analytics.logEvent(params, "cancelFlowOfferShow")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
