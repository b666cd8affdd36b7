package app.ui.util

import logging.DebugLog

/** Debug-level log line [message] under [tag] (screen flash animation end). */
fun logDebug(tag: String, message: String) = DebugLog.debug(tag, message)
