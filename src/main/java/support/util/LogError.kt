package support.util

// Callers import support.util.logError and call it as e.logError(e) (s11f5).

/**
 * Reports an error a use case caught and swallowed (app.weight.data.logError): logged under this
 * exception's class name and recorded with crash reporting.
 */
fun Exception.logError(throwable: Throwable) = app.weight.data.logError(this, throwable)
