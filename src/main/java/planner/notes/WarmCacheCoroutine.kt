package planner.notes

import androidx.compose.foundation.MutatePriority

/**
 * The store is handed both as receiver and into the block, at default priority.
 */
private suspend fun warmCache(cacheStore: s0.y_2) {
    cacheStore.c(MutatePriority.Default, s0.u_2(cacheStore, null))
}
