package errors

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import support.util.MiscUtils
import kotlin.jvm.internal.DefaultConstructorMarker

/** Turns a caught exception into the error response the repositories return. */
object ErrorResponses {

    /**
     * Same contract as [MiscUtils.errorResponse]: prints the stack trace of [throwable] and
     * returns an error carrying [cause]; [message] and [statusCode] are not used.
     */
    @JvmStatic
    fun fromException(
        throwable: Exception,
        cause: Exception = throwable,
        message: String? = null,
        statusCode: Int = 0,
        marker: DefaultConstructorMarker? = null
    ): Response<Nothing> = MiscUtils.errorResponse(throwable, cause, message, statusCode, marker)
}
