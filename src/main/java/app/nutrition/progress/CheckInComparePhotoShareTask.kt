/*
 * Logs one analytics event per call to run, using the analytics object from the view model's
 * tracker.
 */
package app.nutrition.progress

import app.analytics.AnalyticsLogger

class CheckInComparePhotoShareTask(
    private val viewModel: ProgressTrackerViewModel2,
) {
    suspend fun run() {
        AnalyticsLogger.logEvent(
            viewModel.analyticsTracker.getAnalytics(),
            "checkInComparePhotoShare"
        )
    }
}
