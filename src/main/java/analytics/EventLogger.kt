package analytics

import app.analytics.AnalyticsLogger
import app.healthconnect2.FirebaseEventLogger

/** One-line analytics events of the fasting screens (an event with no parameters). */
object EventLogger {
    /** Sends the event eventName through the app's Firebase event logger. */
    @JvmStatic
    fun log(eventLogger: FirebaseEventLogger, eventName: String) = AnalyticsLogger.logEvent(eventLogger, eventName)
}
