package failures

/**
 * Failures of backend calls that return no usable answer (healthconnect2.AppComponent's phase
 * calls): the server answered with an error status, or with success but no body.
 */
object ServerError : Exception("The server answered with an error status")

/** The server answered with success but sent no body. */
object EmptyBodyError : Exception("The server answered without a body")
