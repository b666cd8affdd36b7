/*
 * Fetches the user's purchase, keeps the second element of successful data as the pending
 * purchase, and emits the whole response.
 */
package paywall

import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

class PurchaseFlowEmitter(
    private val viewModel: PaywallViewModel
) {
    suspend fun run(emitter: LiveDataScope<Any?>) {
        val response = viewModel.userRepository.fetchPurchase()
        when (response) {
            is Response.Success<*> -> viewModel.pendingPurchase = response.data.second
            is Response.Error -> println(response.failure)
        }
        // The response is emitted for success and error alike, so observers must check its type.
        emitter.emit(response)
    }
}
