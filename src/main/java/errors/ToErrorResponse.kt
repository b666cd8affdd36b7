package errors

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

/**
 * The caught exception as the error response repositories return (`catch (e: Exception) {
 * e.toErrorResponse(e) }`): [ErrorResponses.fromException], which prints the stack trace and
 * carries [cause].
 */
fun Exception.toErrorResponse(cause: Exception = this): Response<Nothing> =
    ErrorResponses.fromException(this, cause)
