/*
 * Passes each upgradeState value to a PayWallFlowCollector2 built with 11. run suspends until the
 * flow completes or the coroutine is cancelled.
 */
package paywall

import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallActivity

class PayWallUpgradeStateCollector(private val activity : PayWallActivity) {

    suspend fun run() {
        activity.paywallViewModel.upgradeState
            .collect(PayWallFlowCollector2(activity, 11))
    }
}

/**
 * Wraps the collector as a coroutine block and ignores the continuation.
 */
fun PayWallSubscriptionCollector(activity: PayWallActivity, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { PayWallUpgradeStateCollector(activity).run() }
