/*
 * Fetches the wallet status on Dispatchers.IO, then prints the Boolean on success or the failure's
 * message on error; nothing else uses the result.
 */
package app.menu

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ViewModelResponseLogger(private val viewModel: MenuViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // withContext suspends until the IO work finishes, and printing resumes on the caller's
        // dispatcher.
        val response = withContext(Dispatchers.IO) { ViewModelBoolFetch(viewModel)(this) }

        when(response) {
            is Response.Success -> println("${response.data}")
            is Response.Error -> { println("${response.failure.message}") }
        }
    }
}

/** refreshAll's main-thread refresh that logs the wallet check (it switches to IO itself). */
fun RefreshExchangeDataJob(viewModel: MenuViewModel): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { ViewModelResponseLogger(viewModel)(this) }
