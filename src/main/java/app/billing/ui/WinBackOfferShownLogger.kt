/*
 * Logs a winBackOfferShown analytics event for the current offer, but only if the offer has an id
 * and the PaywallViewModel in scope has a tracker. The offer id is shortened to a notification id
 * by the same table the purchase handler uses, then sent under the notificationID key.
 */
package app.billing.ui

import app.analytics.AnalyticsLogger
import paywall.PaywallViewModel
import state.MutableValue
import androidx.core.os.bundleOf
import kotlin.jvm.internal.Ref
import winback.WinbackOffer as CenterSnapHelper // the win-back offers enum (R8 had merged it under another name)

internal suspend fun winBackOfferShownLogger(offerData: MutableValue<UpdateChangeCoroutine?>, scope: Ref.ObjectRef<Any?>) {
    val value = offerData.value
    // A null offer or a null offer id returns without logging anything.
    if (value != null && value.offerId != null) {
        val viewModel = scope.element as PaywallViewModel?
        if (viewModel != null) {
            val tracker = viewModel.clockService
            if (tracker != null) {
                val currentOffer = offerData.value
                // The id is read again from offerData; the empty-string fallback only applies if
                // the value changed after the check above.
                var notificationId: String = currentOffer?.offerId ?: ""
                val winback_cancelled_2months_annual40 = CenterSnapHelper.winback_cancelled_2months_annual40
                // Strip the plan suffix from the offer id
                if (notificationId == "winback_cancelled_3months_annual40") {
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
                // Ids that match no branch above are logged unchanged.
                val bundle = bundleOf("notificationID" to notificationId)
                AnalyticsLogger.withTag(" ======= winBackOfferShown ", bundle, " ==========", "LogEvent", tracker)
                    .logEvent(bundle, "winBackOfferShown")
            }
        }
    }
}
