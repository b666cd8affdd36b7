/*
 * Emits Unit into the LiveData scope once the subscription service has finished loading.
 */
package paywall

import androidx.lifecycle.LiveDataScope

internal class LiveDataFlowEmitter(private val viewModel: PaywallViewModel) {
	suspend fun run(scope: LiveDataScope<Unit>) {
		viewModel.subscriptionService.load()
		scope.emit(Unit)
	}
}
