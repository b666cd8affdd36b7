/*
 * Loads the remote config result and emits it once into the given LiveData scope.
 */
package paywall

import androidx.lifecycle.LiveDataScope

class LiveDataEmitCoroutine(private val viewModel: PaywallViewModel) {
    suspend operator fun invoke(liveDataScope: LiveDataScope<Any>) {
        liveDataScope.emit(
            viewModel.remoteConfig.load()
        )
    }
}
