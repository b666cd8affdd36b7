/*
 * Passes each freeTrialState value to a PayWallFlowCollector2 built with 10. run suspends until
 * the flow completes or the coroutine is cancelled.
 */
package paywall

import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallActivity

class PayWallFreeTrialStateCollector(private val activity : PayWallActivity) {

    suspend fun run() {
        activity.paywallViewModel.freeTrialState
            .collect(PayWallFlowCollector2(activity, 10))
    }
}

/**
 * Wraps the collector as a coroutine block and ignores the continuation.
 */
fun PayWallTrialCollector(activity: PayWallActivity, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { PayWallFreeTrialStateCollector(activity).run() }
