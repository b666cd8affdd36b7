/*
 * Slides the item by the positive offset to expose its swap side. When revealSwap is false, it
 * falls back to the shared reset action instead. The drag state and both flags are written only
 * after the spring animation returns.
 */
package app.progress.actions

import android.util.Log
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState
import androidx.compose.animation.core.spring
import app.swipe.DragState

internal class RevealSwapAction(
    private val revealSwap: Boolean,
    private val resetAction: ResetSwipeAction,
    private val tag: String,
    private val animatable: Animatable<Float, *>,
    private val offset: Float,
    private val swipeState: MutableState<DragState>,
    private val deleteVisible: MutableState<Boolean>,
    private val swapVisible: MutableState<Boolean>
) {
    suspend fun invoke() {
        // A disabled reveal resets instead, which springs the offset back to zero and sets the
        // swipe state to idle.
        if (!revealSwap) {
            resetAction.invoke()
            return
        }
        Log.d(tag, "SwipeAction: Revealing SWAP button")
        // This mirrors the delete reveal with a positive target, so an offset of 80f settles at
        // +80f.
        animatable.animateTo(offset, spring())
        swipeState.value = DragState.REVEALED
        deleteVisible.value = true
        swapVisible.value = false
    }
}
