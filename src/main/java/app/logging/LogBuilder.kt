package app.logging

import android.util.Log

/**
 * Finishes a debug line started by the caller, prints it under a tag and hands back the object
 * the caller goes on with, so a log line and the next call chain: MultiBranchObserver prints the
 * purchase bundle under "LogEvent" and then logs the event on the analytics manager it gets back.
 */
object LogBuilder {
    @JvmStatic
    fun <T> finishAndLog(line: StringBuilder, suffix: String, tag: String, next: T): T {
        Log.d(tag, line.append(suffix).toString())
        return next
    }
}
