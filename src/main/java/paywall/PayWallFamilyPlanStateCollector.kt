/*
 * Passes each familyPlanState value to a PayWallFlowCollector2 built with 9. run suspends until
 * the flow completes or the coroutine is cancelled.
 */
package paywall

import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallActivity

class PayWallFamilyPlanStateCollector(private val activity : PayWallActivity) {

    suspend fun run() {
        activity.paywallViewModel.familyPlanState
            .collect(PayWallFlowCollector2(activity, 9))
    }
}

/**
 * Wraps the collector as a coroutine block and ignores the continuation.
 */
fun PayWallPremiumCollector(activity: PayWallActivity, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { PayWallFamilyPlanStateCollector(activity).run() }
