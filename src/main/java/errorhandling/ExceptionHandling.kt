package errorhandling

import android.util.Log

/** Reports a caught exception to the log with its stack trace; the caller carries on. */
fun Exception.handleException(e: Exception = this) {
    Log.e("Draleto", e.message ?: e.toString(), e)
}
