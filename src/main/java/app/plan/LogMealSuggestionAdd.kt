/*
 * Writes a debug log line, then sends the mealSuggestionsAdd analytics event through the
 * suggestion analytics tracker held by the view model.
 */
package app.plan

import app.analytics.AnalyticsLogger

import android.util.Log
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.logMealSuggestionAdd(viewModel: PlanViewModel) {
    val logEventTracker = viewModel.suggestionAnalytics.logEventTracker
    Log.d("LogEvent", "---- log event setMealSuggestionAdd -------")
    AnalyticsLogger.logEvent(
        logEventTracker.analytics,
        "mealSuggestionsAdd",
    )
}
