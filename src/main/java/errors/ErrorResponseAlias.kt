package errors

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

/** The name repositories such as healthconnect2.AppComponent use for [toErrorResponse]. */
fun Exception.errorResponse(cause: Exception = this): Response<Nothing> = toErrorResponse(cause)
