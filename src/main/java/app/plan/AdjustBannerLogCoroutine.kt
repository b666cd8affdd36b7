/*
 * Writes a debug line and logs the adjustBanner event through the suggestions logger's analytics;
 * the wrapper below packages that call as a block a coroutine scope can launch.
 */
package app.plan

import android.util.Log
import helpers.EventLogHelper

internal suspend fun PlanViewModel.logAdjustBanner() {
    val analyticManager = suggestionsEventLogger.analyticManager
    Log.d("LogEvent", "====== logevent adjustBanner ======")
    EventLogHelper.logEvent(analyticManager.analytics(), "adjustBanner")
}

fun AdjustBannerLogCoroutine(viewModel: PlanViewModel, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { viewModel.logAdjustBanner() }
