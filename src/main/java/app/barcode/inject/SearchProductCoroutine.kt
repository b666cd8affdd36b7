/*
 * Fetches data on the IO dispatcher and, back on the caller's context, stores a success in
 * liveResult or prints the error message; any other result is ignored.
 */
package app.barcode.inject

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.format.StringFormatter

suspend fun SearchProductCoroutine(viewModel: BarcodeSearchViewModel) {
    val response = withContext(Dispatchers.IO) { viewModel.repository.fetch() }
    when (response) {
        is Response.Success<*> -> {
            // LiveData.value may only be set on the main thread, so this function must be called
            // from it.
            viewModel.liveResult.value = response.data
        }
        is Response.Error -> {
            var str2 = "Ha ocurrido un error"
            println(StringFormatter.concat(str2, response.failure.message))
        }
    }
}
