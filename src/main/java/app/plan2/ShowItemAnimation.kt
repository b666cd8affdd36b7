/*
 * Swaps a row: it marks the row SWAPING, slides it to targetOffsetX over 250 ms, hides it, runs
 * the stored DeleteResultCallback, then slides it back to 0 over another 250 ms.
 */
package app.plan2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import app.swipe.DragState

suspend fun showItemAnimation(
    animatable: Animatable<Float, AnimationVector1D>,
    targetOffsetX: Float,
    deleteState: MutableState<DragState>,
    itemVisibility: MutableState<Boolean>,
    callbackRef: MutableState<DeleteResultCallback>
) {
    deleteState.value = DragState.SWAPING

    animatable.animateTo(
        targetOffsetX,
        animationSpec = tween(durationMillis = 250)
    )
    // The callback runs between the two slides, so the row is already hidden when it fires.
    itemVisibility.value = false
    // Disparar el callback
    callbackRef.value.invoke()

    // Ahora animamos de vuelta a la posición original (0f)
    animatable.animateTo(
        targetValue = 0f,
        animationSpec = tween(durationMillis = 250)
    )
}
