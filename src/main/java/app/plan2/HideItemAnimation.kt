/*
 * Hides a swiped row: it marks the row DELETING, slides it to the negated start offset over 250
 * ms, then hides the row and its left action and runs the end callback.
 */
package app.plan2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import app.swipe.DragState

suspend fun hideItemAnimation(
    animatable: Animatable<Float, AnimationVector1D>,
    initialOffsetX: Float,
    deleteState: MutableState<DragState>,
    itemVisibility: MutableState<Boolean>,
    leftActionVisible: MutableState<Boolean>,
    onAnimationEnd: MutableState<() -> Unit>
) {
    deleteState.value = DragState.DELETING

    animatable.animateTo(
        -initialOffsetX,
        animationSpec = tween(durationMillis = 250)
    )
    // Runs only after animateTo returns, so the row stays visible for the whole slide.
    itemVisibility.value = false
    leftActionVisible.value = false
    onAnimationEnd.value()
}
