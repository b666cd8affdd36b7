package app.melvera

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector of the rechange dialog's flows (RechangeStateCollector: `viewModel.savedItems.collect(ManganeseKey(this, 1))`).
 * Guess (reviewer): kind 1 hands each saved-items list to RechangeSavedDialog.updateList, the dialog's only
 * list sink (an empty list there falls back to the saved rechanges); no other kind is used in the tree.
 */
class ManganeseKey(private val dialog: RechangeSavedDialog, private val kind: Int) : FlowCollector<List<Any>> {
    override suspend fun emit(value: List<Any>) {
        when (kind) {
            1 -> dialog.updateList(value)
            else -> dialog.updateList(value)
        }
    }
}
