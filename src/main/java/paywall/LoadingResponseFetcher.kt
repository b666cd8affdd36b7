/*
 * Raises the loading flag, fetches a response from the auth repository, records it in the purchase
 * error state, then clears the flag.
 */
package paywall

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

internal class LoadingResponseFetcher(private val viewModel: PaywallViewModel) {
	suspend fun run() {
		viewModel.loadingFlag.value = true

		val response: Response = viewModel.authRepository.fetch()
		viewModel.purchaseErrorState.update(response)
		viewModel.loadingFlag.value = false
	}
}
