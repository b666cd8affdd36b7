/*
 * When invoked as a no-argument function, makes the analytics call chosen by mode: 0 and 1 log the
 * reminder sheet as allow or skip, and any other mode logs a coach tap.
 */
package app.dialogs

import app.healthconnect2.LogEventTracker
import android.os.Bundle
import android.util.Log

class AnalyticsLogAction(val tracker: LogEventTracker?, val mode: Int) : () -> Unit {

    override fun invoke() {
        when (mode) {
            0 -> tracker?.logNotificationReminderSheet("allow")
            1 -> tracker?.logNotificationReminderSheet("skip")
            else -> {
                // A null tracker throws here, before the try, so that failure is not caught below.
                val analyticManager = tracker!!
                try {
                    Log.d("LogEvent", " ======= dailyInsightsTapCoach ==========")
                    analyticManager.analytics.logEvent(Bundle(), "dailyInsightsTapCoach")
                } catch (e: Exception) {
                    Log.e("LogEvent", "fail", e)
                }
            }
        }
    }
}
