/*
 * Collects alert events only while the activity is at least STARTED, passing each one to
 * PayWallFlowCollector2 with kind 1. The overload returns a CoroutineScope block for launching and
 * ignores its continuation.
 */
package paywall

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallActivity

suspend fun PayWallAlertCollector(activity: PayWallActivity) {
    activity.viewModel.alertEvents.flowWithLifecycle(activity.lifecycle, Lifecycle.State.STARTED).collect(PayWallFlowCollector2(activity, 1));
}

fun PayWallAlertCollector(activity: PayWallActivity, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { PayWallAlertCollector(activity) }
