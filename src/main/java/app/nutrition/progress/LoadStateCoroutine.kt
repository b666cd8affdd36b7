/*
 * Fetches the response on the IO dispatcher, then back on the caller's context either stores a
 * successful payload in the data state or passes an error's failure to changeStateFailure.
 */
package app.nutrition.progress

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadStateCoroutine(private val viewModel: ProgressStateViewModel) {
    suspend operator fun invoke() {
        val result = withContext(Dispatchers.IO) { viewModel.fetchResponse() }
        when (result) {
            is Response.Success<*> -> {
                viewModel.dataState.value = result.data
            }
            is Response.Error -> {
                viewModel.changeStateFailure(result.failure)
            }
        }
    }
}
