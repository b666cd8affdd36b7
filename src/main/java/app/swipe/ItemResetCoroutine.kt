/*
 * Animates one item's offset to a new target using the shared spring animationSpec.
 */
package app.swipe

import kotlinx.coroutines.CoroutineScope

class ItemResetCoroutine(
    private val state: SwipeListState,
    private val index: Int,
    private val targetValue: Float,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.itemOffsets[index].animateTo(targetValue, animationSpec)
    }
}
