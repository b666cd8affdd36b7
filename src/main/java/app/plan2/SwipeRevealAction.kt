/*
 * Moves a row to its revealed or resting position. When revealed is false, it hands the work to
 * SwipeResetAction. When it is true, it springs the offset to -deleteOffset and then marks the row
 * REVEALED with the delete button visible and dismissed cleared.
 */
package app.plan2

import android.util.Log
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.runtime.MutableState
import app.swipe.DragState

internal class SwipeRevealAction(
    private val revealed: Boolean,
    private val resetAction: SwipeResetAction,
    private val logTag: String,
    private val swipeController: Animatable<Float, AnimationVector1D>,
    private val deleteOffset: Float,
    private val swipeStateHolder: MutableState<DragState>,
    private val deleteVisibleState: MutableState<Boolean>,
    private val dismissedState: MutableState<Boolean>
) {
    suspend fun run() {
        if (!revealed) {
            resetAction.run()
            return
        } else {
            Log.d(logTag, "SwipeAction: Revealing DELETE button")
            // The negative target slides the row left by deleteOffset, so 80f gives -80f. The
            // flags below change only after this animation finishes.
            swipeController.animateTo(
                targetValue = -deleteOffset,
                animationSpec = spring()
            )
        }
        swipeStateHolder.value = DragState.REVEALED
        deleteVisibleState.value = true
        dismissedState.value = false
    }
}
