package app.sharing

import android.os.Bundle
import app.analytics.AnalyticsLogger
import app.healthconnect2.FirebaseEventLogger
import app.healthconnect2.LogEventTracker

/**
 * Writes "[prefix][bundle]" to the log under [tag] and hands back the tracker's event logger, which
 * SharePlanViewModel then sends the bundle with (see AnalyticsLogger.logEventWithUser).
 */
internal fun logDebug(prefix: String, bundle: Bundle?, tag: String, tracker: LogEventTracker): FirebaseEventLogger =
    AnalyticsLogger.logEventWithUser(prefix, bundle, tag, tracker)
