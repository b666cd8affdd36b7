/*
 * Emits the navigator's fetched string into the LiveData scope it extends.
 */
package paywall

import androidx.lifecycle.LiveDataScope

class FetchStringFlow(
    private val viewModel: PaywallViewModel
) {
    suspend fun LiveDataScope<String>.collect() {
        val result = viewModel.navigator.fetchString()
        emit(result)
    }
}
