/*
 * Adds a drag delta to the animatable's current value and snaps there without animating, never
 * letting the result exceed zero; for example, -20 plus 50 gives 30, which snaps to 0.
 */
package app.taldaria

import android.util.Log
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

suspend fun UpdateOffsetClamped(
    animatable: Animatable<Float, AnimationVector1D>,
    offset: Float
) {
    val newValue = animatable.value + offset
    Log.d("OFFESET","newOffset "+newValue)
    // The offset never goes above zero
    val clampedOffset = if (newValue > 0f) 0f else newValue
    animatable.snapTo(clampedOffset)
}
