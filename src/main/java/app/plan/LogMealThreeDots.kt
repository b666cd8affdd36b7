/*
 * Writes a debug log line, then sends the mealThreeDots analytics event through the tracker on the
 * view model's analytics field.
 */
package app.plan

import app.analytics.AnalyticsLogger

import android.util.Log
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.logMealThreeDots(viewModel: PlanViewModel) {
    val analytics = viewModel.analytics.logEventTracker
    Log.d("LogEvent", "---- log event setMealThreeDots ----- ")
    AnalyticsLogger.logEvent(analytics.analytics, "mealThreeDots")
}
