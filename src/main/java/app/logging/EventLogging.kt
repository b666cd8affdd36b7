package app.logging

import android.os.Bundle
import android.util.Log
import app.healthconnect2.LogEventTracker

/**
 * Writes this message with the event's [params] to the debug log under [tag] (as the screens do
 * before sending an event) and returns [tracker], so the event is sent next:
 * `"logEvent x ".printLogEvent(params, "LogEvent", tracker).logEvent(params, "x")`.
 */
fun String.printLogEvent(params: Bundle?, tag: String, tracker: LogEventTracker): LogEventTracker {
    Log.d(tag, "$this$params")
    return tracker
}
