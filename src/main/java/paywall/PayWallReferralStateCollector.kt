/*
 * Passes each finishEvent value to a PayWallFlowCollector2 built with 8. run suspends until the
 * flow completes or the coroutine is cancelled.
 */
package paywall

import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallActivity

class PayWallReferralStateCollector(private val activity : PayWallActivity) {

    suspend fun run() {
        activity.paywallViewModel.finishEvent
            .collect(PayWallFlowCollector2(activity, 8))
    }
}

/**
 * Wraps the collector as a coroutine block and ignores the continuation.
 */
fun PayWallUserCollector(activity: PayWallActivity, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { PayWallReferralStateCollector(activity).run() }
