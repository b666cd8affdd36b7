package errors

/**
 * An error as a known error code and its message; ComposeUtils.errorInfoFor maps unknown codes to
 * 10007 before building one, and the socket reconnect path hands it to its listeners.
 */
data class ErrorInfo(
    val code: Int,
    val message: String,
)
