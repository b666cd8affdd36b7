/*
 * Loads the price formatter result and emits it once into the given LiveData scope.
 */
package paywall

import androidx.lifecycle.LiveDataScope

class EmitFromSecondSourceCoroutine(private val viewModel: PaywallViewModel) {
    suspend operator fun invoke(scope: LiveDataScope<Any>) {
        scope.emit(
            viewModel.priceFormatter.load()
        )
    }
}
