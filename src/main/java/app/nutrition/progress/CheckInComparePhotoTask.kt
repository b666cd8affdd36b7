/*
 * Records one analytics event through the view model's tracker each time run is called, and keeps
 * no state.
 */
package app.nutrition.progress

import app.analytics.AnalyticsLogger

class CheckInComparePhotoTask(
    private val viewModel: ProgressTrackerViewModel2,
) {
    suspend fun run() {
        AnalyticsLogger.logEvent(
            viewModel.analyticsTracker.getAnalytics(),
            "checkInComparePhoto"
        )
    }
}
