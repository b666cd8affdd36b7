/*
 * Runs sendRequest on the I/O dispatcher and, back on the caller's context, emits a successful
 * Response's data into the LiveData scope; an Error is only printed, so nothing is emitted.
 */
package app.database.tab

import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DatabaseViewModel.fetchResponse(
    user: User,
    myPreference: String,
    scope: LiveDataScope<Any?>
) {
    // Switch to the I/O dispatcher
    when (val getHttpResponse = withContext(Dispatchers.IO) {
        sendRequest(user, myPreference)
    }) {
        is Response.Success<*> -> {
            val data = getHttpResponse.data
            scope.emit(data)
        }
        is Response.Error -> {
            val failure = getHttpResponse.failure
            println(failure)
        }
    }
}
