package app.database.tab

import android.util.Log
import app.analytics.AnalyticsLogger
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the coroutine body that logs the add-recent-meal analytics event.
 */
fun recentMealsCoroutine(viewModel: DatabaseViewModel): suspend CoroutineScope.() -> Unit = {
	val draletoAnalyticManager = viewModel.analyticsUseCase.draletoAnalyticManager
	Log.d("LogEvent", "---------- addRecentMeals -------------")
	AnalyticsLogger.logEvent(draletoAnalyticManager.tracker, "addRecentMeal")
}
