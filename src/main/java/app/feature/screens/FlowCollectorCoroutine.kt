package app.feature.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import coach.CoachViewModel
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Observes the lazy list's scroll position and reports each distinct change to the ViewModel.
 */
// Coroutine que observa el scroll del LazyColumn y notifica al ViewModel
internal suspend fun collectListState(
    listState: LazyListState,
    viewModel: CoachViewModel,
) {
    // snapshotFlow re-reads firstVisibleItemIndex on each change, and distinctUntilChanged drops
    // repeats. This call suspends until its coroutine is cancelled.
    snapshotFlow {
        listState.firstVisibleItemIndex
    }
        .distinctUntilChanged()
        .collect { index ->
            viewModel.onFirstVisibleItemChanged(index)
        }
}
