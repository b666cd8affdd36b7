/*
 * Collects the sheet view model's one-off UI events and hands each to a RechangeFlowCollector in
 * mode 12.
 */
package app.melvera

import kotlinx.coroutines.CoroutineScope

class EventFlowCollector(private val receiver: RechangeBottomSheet) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        receiver.viewModel.uiEvent.collect(RechangeFlowCollector(receiver, 12))
    }
}
