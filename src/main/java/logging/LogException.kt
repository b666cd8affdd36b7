package logging

import app.weight.data.Logger

/** Logs a caught failure the caller swallows (see app.weight.data.Logger.logException). */
fun logException(error: Throwable, detail: Any?) = Logger.logException(error, detail)
