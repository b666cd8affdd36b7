/*
 * Collects defaultDispatcher after a 1000 ms debounce, so a burst of values reaches
 * PayWallFlowCollector2 only once a full second passes with no newer value.
 */
package paywall

import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallActivity
import kotlinx.coroutines.flow.debounce

class PayWallDebounceCollector(private val activity : PayWallActivity) {

    suspend fun run() {
        activity.paywallViewModel.defaultDispatcher
            .debounce(1000)
            .collect(PayWallFlowCollector2(activity, 7))
    }
}

/**
 * The continuation is ignored, and a new collector is built each time the block runs.
 */
fun PayWallDebounceCollector(activity: PayWallActivity, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { PayWallDebounceCollector(activity).run() }
