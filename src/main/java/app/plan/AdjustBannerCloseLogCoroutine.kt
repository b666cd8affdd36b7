/*
 * Writes a debug line, then logs the adjustBannerClose event through the banner logger's
 * analytics.
 */
package app.plan

import android.util.Log
import helpers.EventLogHelper

internal suspend fun PlanViewModel.logAdjustBannerClose() {
    val analyticManager = bannerEventLogger.analyticManager
    Log.d("LogEvent", "====== logevent adjustBannerClose ======")
    EventLogHelper.logEvent(analyticManager.analytics(), "adjustBannerClose")
}
