package helpers

import app.healthconnect2.FirebaseEventLogger

/** Logs a named analytics event with no parameters. */
object EventLogHelper {

    @JvmStatic
    fun logEvent(logger: FirebaseEventLogger, eventName: String) {
        logger.logEvent(null, eventName)
    }
}
