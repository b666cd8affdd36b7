/*
 * Sends one analytics event per run call, with the analytics object taken from the view model's
 * tracker.
 */
package app.nutrition.progress

import app.analytics.AnalyticsLogger

class CheckInCompareRandomPhotosTask(
    private val viewModel: ProgressTrackerViewModel2,
) {
    suspend fun run() {
        AnalyticsLogger.logEvent(
            viewModel.analyticsTracker.getAnalytics(),
            "checkInCompareRandomPhotos"
        )
    }
}
