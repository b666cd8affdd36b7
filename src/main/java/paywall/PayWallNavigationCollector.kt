/*
 * Collects navigation events only while the activity is at least STARTED, passing each one to
 * PayWallFlowCollector2 with kind 2. The overload returns a CoroutineScope block for launching and
 * ignores its continuation.
 */
package paywall

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallActivity

suspend fun PayWallNavigationCollector(activity: PayWallActivity) {
    activity.viewModel.navigationEvents.flowWithLifecycle(activity.lifecycle, Lifecycle.State.STARTED).collect(PayWallFlowCollector2(activity, 2));
}

fun PayWallNavigationCollector(activity: PayWallActivity, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { PayWallNavigationCollector(activity) }
