/*
 * Moves one item's offset by a drag delta at once, with no animation.
 */
package app.swipe

import kotlinx.coroutines.CoroutineScope

class ItemOffsetCoroutine(
    private val state: SwipeListState,
    private val index: Int,
    private val delta: Float,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val offset = state.itemOffsets[index]
        // Adding to targetValue makes successive deltas add up: target 40 and delta 5 snap to 45.
        offset.snapTo(state.itemOffsets[index].targetValue + delta)
    }
}
