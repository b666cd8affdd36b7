/*
 * Writes a debug log line and sends the analytics event "exerciseThreeDots" through logTracker's
 * tracker.
 */
package app.plan

import analytics.logEvent
import android.util.Log

fun PlanViewModel.ExerciseThreeDotsLogTask() {
    with(logTracker) {
        Log.d("LogEvent", "---- log event setExerciseThreeDots ----- ")
        tracker.getAnalytics().logEvent("exerciseThreeDots")
    }
}
