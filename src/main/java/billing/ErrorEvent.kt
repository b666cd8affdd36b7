package billing

/** A promotion or code that could not be applied; error is the failure (a Failure, or null). */
data class ErrorEvent(val error: Exception?) : PayWallEvent
