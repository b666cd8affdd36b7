/*
 * Logs one analytics event per run through the view model's tracker; no other state is read or
 * written.
 */
package app.nutrition.progress

import app.analytics.AnalyticsLogger

class CheckInPhotoShareTask(
    private val viewModel: ProgressTrackerViewModel2,
) {
    suspend fun run() {
        AnalyticsLogger.logEvent(
            viewModel.analyticsTracker.getAnalytics(),
            "checkInPhotoShare"
        )
    }
}
