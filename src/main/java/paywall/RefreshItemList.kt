/*
 * Loads the product list only when availableProducts is null or empty, so an existing list is
 * never reloaded.
 */
package paywall

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import app.healthconnect2.AppRepository
import java.util.ArrayList

class RefreshItemList(
    private val viewModel: PaywallViewModel
) {
    suspend fun refresh() {
        val current = viewModel.availableProducts.value
        if (!current.isNullOrEmpty()) return

        val result = (viewModel.eventTracker.repository as AppRepository).queryProducts()
        if (result is Response.Success<*>) {
            // The clear takes effect at once, while postValue publishes the new copy later on the
            // main thread.
            viewModel.availableProducts.value?.clear()
            viewModel.availableProducts.postValue(ArrayList(result.data))
        }
    }
}
