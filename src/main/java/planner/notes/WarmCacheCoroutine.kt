package planner.notes

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.lazy.grid.LazyGridState

/**
 * The store is handed both as receiver and into the block, at default priority.
 */
// Guess: s0.y_2 is LazyGridState (lazy.grid) and c its scroll(priority, block); the block s0.u_2 is taken
// as an empty scroll that only takes the scroll lock (as stopScroll does).
private suspend fun warmCache(cacheStore: LazyGridState) {
    cacheStore.scroll(MutatePriority.Default) { }
}
