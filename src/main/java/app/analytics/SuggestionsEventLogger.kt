package app.analytics

import app.healthconnect2.LogEventTracker
import javax.inject.Inject

/**
 * Logs the meal-suggestion and banner events; callers take its analytics from [analyticManager]
 * (the app's event tracker).
 */
class SuggestionsEventLogger @Inject constructor(val analyticManager: LogEventTracker)
