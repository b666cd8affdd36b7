/*
 * Fetches the last discount on the IO dispatcher and, on success, stores its data in the view
 * model's products state; on error it only prints the failure message.
 */
package paywall

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProductsFetchContinuation(
    private val viewModel: PaywallViewModel
) {
    suspend fun run() {
        // withContext resumes on the caller's dispatcher, so products is written there and not on
        // an IO thread.
        val result = withContext(Dispatchers.IO) {
            DateFetchContinuation(viewModel).run()
        }
        when (result) {
            is Response.Success<*> -> {
                // On error products keeps its previous value.
                viewModel.products.value = result.data
                println("Se obtuvo los qProducts correctamente")
            }
            is Response.Error -> {
                println("fetchLastDiscountOfferError -> ")
                val message = result.failure.message.toString()
                println(message)
            }
        }
    }
}
