/*
 * Runs a product search on the IO dispatcher and returns nothing. A success is ignored, and an
 * error only prints its failure's stack trace, so callers never see the outcome.
 */
package app.database.tab

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchProductsCoroutine(val viewModel: DatabaseViewModel, val query: String, val searchSource: String) {

    suspend fun invoke() {
        val response = withContext(Dispatchers.IO) { ProductSearchCoroutine(viewModel, query, searchSource).invoke() } as Response<*>
        when (response) {
            is Response.Success<*> -> {}
            is Response.Error -> response.failure.printStackTrace()
        }
    }
}
