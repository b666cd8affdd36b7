/*
 * Collects the sheet view model's UI state and hands each value to a RechangeFlowCollector in mode
 * 11.
 */
package app.melvera

import kotlinx.coroutines.CoroutineScope

class StateFlowCollector(private val receiver: RechangeBottomSheet) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        receiver.viewModel.uiState.collect(RechangeFlowCollector(receiver, 11))
    }
}
