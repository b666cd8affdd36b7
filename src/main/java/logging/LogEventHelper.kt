package logging

import android.util.Log
import app.healthconnect2.FirebaseEventLogger
import app.healthconnect2.LogEventTracker

/**
 * The "log the event line, then send it" step of the onboarding screens: writes [message] (the
 * event line with its bundle already appended) and [suffix] to the log under [tag], and hands back
 * the tracker's event logger the caller sends the event with. The same step as
 * app.analytics.AnalyticsLogger.logBundle, with the bundle already part of the message.
 */
object LogEventHelper {
    @JvmStatic
    fun logAndGetEventLogger(message: CharSequence, suffix: String, tag: String, tracker: LogEventTracker): FirebaseEventLogger {
        Log.d(tag, "$message$suffix")
        return tracker.analytics
    }
}
