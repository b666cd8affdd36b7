/*
 * Fetches one response from the auth repository and emits it unchanged into the LiveData scope.
 */
package paywall

import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

internal class ResponseLiveDataFetcher(private val viewModel: PaywallViewModel) {
	suspend fun run(scope: LiveDataScope<Response>) {
		val response: Response = viewModel.authRepository.fetch()
		scope.emit(response)
	}
}
