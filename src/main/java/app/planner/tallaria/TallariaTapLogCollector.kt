package app.planner.tallaria

import android.util.Log
import app.healthconnect2.LogEventTracker
import app.analytics.AnalyticsLogger

class TallariaTapLogCollector(
    private val outer: TallariaLogViewModel,
    private val text: String,
) {
    suspend fun collect() {
        val logEventTracker = outer.mealLogSource.logEventTracker
        // The tap is logged only when the text is empty, and non-empty text logs nothing. Premium
        // users get "tallariaTapPremium", others get "tallariaTap".
        if (text == "") {
            if (LogEventTracker.isPremiumUser()) {
                Log.d("LogEvent", "------- log event tallariaTapPremium NEW -------")
                AnalyticsLogger.logEvent(logEventTracker.analytics, "tallariaTapPremium")
            } else {
                Log.d("LogEvent", "------- log event tallaria tap -------")
                AnalyticsLogger.logEvent(logEventTracker.analytics, "tallariaTap")
            }
        }
    }
}
