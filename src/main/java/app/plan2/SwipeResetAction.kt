/*
 * Returns a swiped row to rest. It suspends until the spring brings the offset back to 0, then
 * sets the state to IDLE and clears the revealed and delete-visible flags. If the animation is
 * interrupted, it throws and those flags stay unchanged.
 */
package app.plan2

import android.util.Log
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.runtime.MutableState
import app.swipe.DragState

internal class SwipeResetAction(
    private val logTag: String,
    private val swipeController: Animatable<Float, AnimationVector1D>,
    private val swipeActionState: MutableState<DragState>,
    private val revealedState: MutableState<Boolean>,
    private val deleteVisibleState: MutableState<Boolean>
) {
    suspend fun run() {
        Log.d(logTag, "SwipeAction: Resetting to IDLE")
        swipeController.animateTo(targetValue = 0f, animationSpec = spring())
        swipeActionState.value = DragState.IDLE
        revealedState.value = false
        deleteVisibleState.value = false
    }
}
