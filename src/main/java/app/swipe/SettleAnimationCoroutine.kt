/*
 * Runs the state's suspending settle for the released item and its release velocity.
 */
package app.swipe

import kotlinx.coroutines.CoroutineScope

class SettleAnimationCoroutine(
    private val target: DragHandleTarget,
    private val velocity: Float,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        target.state.settle(target.index, velocity)
    }
}
