package support.errors

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import support.util.errorResponse as miscErrorResponse

// Callers import support.errors.errorResponse; the same as support.util's (s11f5).

/** The error response for this exception (MiscUtils.errorResponse): prints it and carries [cause]. */
fun Exception.errorResponse(cause: Exception = this): Response<Nothing> = miscErrorResponse(cause)
