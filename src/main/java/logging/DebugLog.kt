package logging

import android.util.Log

/** Debug-level log lines of the plan rows' touch handling and the screen flash animation. */
object DebugLog {

    /** Logs [message] followed by [value] under [tag] ("... UNIQUE ID " + the item's id). */
    fun log(message: String, value: Any?, tag: String) {
        Log.d(tag, message + value)
    }

    /** Logs [message] under [tag]. */
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }
}
