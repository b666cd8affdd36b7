/*
 * Resolves the query as a code and emits the raw Response. As a member extension, collect can only
 * be called within this instance's scope.
 */
package paywall

import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

class QueryResponseFlow(
    private val viewModel: PaywallViewModel,
    private val query: String
) {
    suspend fun LiveDataScope<Response>.collect() {
        val result = viewModel.productRepository.resolveCode(query)
        emit(result)
    }
}
