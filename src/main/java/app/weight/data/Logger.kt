package app.weight.data

import android.util.Log

/** Logs a caught failure that is not reported to the crash reporter. */
object Logger {
    fun logException(error: Throwable, detail: Any?) {
        Log.e("Logger", detail.toString(), error)
    }
}
