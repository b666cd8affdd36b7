package paywall

import android.util.Log
import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ProductsLoader(
    private val useRemoteFallback: Boolean,
    private val viewModel: PaywallViewModel,
    private val notifyIfEmpty: Boolean
) {
    /**
     * Any exception is caught and printed, so once a step throws, every later step is skipped.
     */
    suspend fun load(scope: LiveDataScope<Any?>) {
        try {
            // Productos desde Google Play Billing
            val billingProducts = withContext(Dispatchers.IO) {
                // A billing error is turned into an empty list, which sends the flow to the remote
                // fallback below.
                val response = loadBillingProducts(viewModel)
                when (response) {
                    is Response.Success<*> -> response.data
                    is Response.Error -> emptyList()
                }
            }

            // El resultado de esta carga no se usa aquí
            if (useRemoteFallback) {
                // With the flag set and billing empty, the fallback is requested twice: here and
                // again below.
                withContext(Dispatchers.IO) {
                    loadFallbackProducts(viewModel)
                }
            }

            if (billingProducts.isNotEmpty()) {
                // Si la lista de Billing no está vacía, actualiza directamente availableProducts
                viewModel.availableProducts.value = ArrayList(billingProducts)
            } else {
                // Si la lista de Billing está vacía, intenta el fallback remoto
                Log.d("BILLINGPRODUCT", "La lista de productos de Billing está vacía, intentando fallback remoto.")
                // This is set before the fallback result is known, whatever notifyIfEmpty says.
                viewModel.showErrorState.value = true
                val fallbackResponse = withContext(Dispatchers.IO) {
                    loadFallbackProducts(viewModel)
                }
                // postValue applies the list later on the main thread, so the check below may
                // still read the earlier value.
                when (fallbackResponse) {
                    is Response.Success<*> -> viewModel.availableProducts.postValue(
                        ArrayList(fallbackResponse.data)
                    )

                    is Response.Error -> {}
                }
                // Verifica el resultado luego del fetch remoto y, si sigue vacío, muestra el estado de error.
                if (viewModel.availableProducts.value?.isNullOrEmpty() == true && notifyIfEmpty) {
                    viewModel.showErrorState.value = true
                }
            }

            // This runs whether or not any products were found.
            val productsResponse = withContext(Dispatchers.IO) {
                loadProductsForDisplay(viewModel)
            }
            if (productsResponse is Response.Success<*>) {
                println("temporaryDiscount ${productsResponse.data}")
                viewModel.temporaryDiscount.value = productsResponse.data
            }

            // This runs last, after temporaryDiscount has been set if the display load succeeded.
            withContext(Dispatchers.IO) {
                publishTemporaryDiscount(viewModel, scope)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
