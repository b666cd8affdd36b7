/*
 * Fetches products and emits their data on success; on error it only logs the failure, so nothing
 * is emitted to the LiveData.
 */
package paywall

import android.util.Log
import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

class ResultLiveDataBuilder(
    private val viewModel: PaywallViewModel
) {
    suspend fun run(scope: LiveDataScope<Any?>) {
        val response = viewModel.productService.fetchProducts()
        when (response) {
            is Response.Success<*> -> scope.emit(response.data)
            is Response.Error -> Log.e("ERROR", "fail", response.failure)
        }
    }
}
