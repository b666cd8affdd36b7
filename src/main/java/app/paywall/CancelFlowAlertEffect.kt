/*
 * Reports that the cancel-flow offer alert was shown, as an analytics event with an empty bundle.
 */
package app.paywall

import android.os.Bundle
import android.util.Log
import paywall.PayWallViewModel

fun CancelFlowAlertEffect(viewModel: PayWallViewModel?) {
    if (viewModel != null) {
        // Skipped when clockService is null, and any failure is only printed.
        viewModel?.clockService?.let {
            try {
                Log.d("LogEvent", " ======= cancelFlowOfferAlertShow ==========")
                val bundle = Bundle()
                it.analytics.logEvent(bundle, "cancelFlowOfferAlertShow")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
