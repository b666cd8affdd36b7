/*
 * Writes a debug log line and records the winBack1YearPlanViewShowed analytics event using the
 * repository's analytics instance.
 */
package paywall

import android.util.Log
import app.analytics.AnalyticsLogger

class LogWinBackViewed(
    private val viewModel: PaywallViewModel
) {
    suspend fun log() {
        val analytics = viewModel.analyticsManager.repository
        Log.d("LogEvent", "======== logevent winBack1YearPlanViewShowed =======")
        AnalyticsLogger.logEvent(analytics.getAnalytics(), "winBack1YearPlanViewShowed")
    }
}
