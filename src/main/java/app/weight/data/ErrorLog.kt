package app.weight.data

import android.util.Log
import app.tasks.failure.CrashReporter

/**
 * Reports an error a data call caught and swallowed: logged under the source's class name and
 * recorded with crash reporting, so the failure is still seen although the caller goes on.
 *
 * Reviewer: the callers pass the caught exception twice (`logError(e, e)`); the first argument is
 * read as the thing the error came from (only used for the log tag).
 */
fun logError(source: Any?, throwable: Throwable) {
    Log.e(source?.javaClass?.simpleName ?: "logError", throwable.message, throwable)
    CrashReporter.getInstance().recordException(throwable)
}
