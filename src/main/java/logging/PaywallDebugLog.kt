package logging

import android.util.Log
import app.healthconnect2.FirebaseEventLogger
import app.healthconnect2.LogEventTracker

/**
 * Writes "[message][suffix]" to the log under [tag] and hands back the tracker's logger, which the
 * caller then sends its bundle with (the paywall's "------------ tapPurchaseCancel " lines);
 * the same step as AnalyticsLogger.logBundle with the bundle already appended to [message].
 */
fun debugLog(message: StringBuilder, suffix: String, tag: String, tracker: LogEventTracker): FirebaseEventLogger {
    Log.d(tag, message.append(suffix).toString())
    return tracker.analytics
}
