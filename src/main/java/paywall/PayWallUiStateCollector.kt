/*
 * Collects restore results only while the activity is at least STARTED, passing each one to
 * PayWallResponseCollector. The overload returns a CoroutineScope block for launching and ignores
 * its continuation.
 */
package paywall

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallActivity

suspend fun PayWallUiStateCollector(activity: PayWallActivity) {
    activity.viewModel.restoreResult.flowWithLifecycle(activity.lifecycle, Lifecycle.State.STARTED).collect(PayWallResponseCollector(activity));
}

fun PayWallUiStateCollector(activity: PayWallActivity, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { PayWallUiStateCollector(activity) }
