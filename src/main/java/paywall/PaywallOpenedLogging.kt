/*
 * Logs a paywallOpened analytics event whose bundle holds the source key and, only when a plan is
 * selected, its offer id. The second overload returns a suspend block that makes the same call
 * when it runs.
 */
package paywall

import android.os.Bundle
import models.PayWallOffer
import enums.PayWallSource

fun PaywallOpenedLogging(viewModel: PaywallViewModel, from: PayWallSource, selectedPlan: PayWallOffer?) {
    val bundle = Bundle().apply {
        putString("from", from.key)
        selectedPlan?.let { putInt("offer", it.id) }
    }
    viewModel.couponRepository.eventTracker.getAnalytics().logEvent(bundle, "paywallOpened")
    android.util.Log.d("logEvent", "---------- paywallComesFrom $bundle==============")
}

fun PaywallOpenedLogging(viewModel: PaywallViewModel, from: PayWallSource, selectedPlan: PayWallOffer?, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { PaywallOpenedLogging(viewModel, from, selectedPlan) }
