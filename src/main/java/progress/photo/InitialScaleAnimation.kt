/*
 * Snaps the scale to targetScale without animating; a zero or negative target leaves it unchanged.
 */
package progress.photo

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

suspend fun initialScaleAnimation(
    targetScale: Float,
    currentScale: Animatable<Float, AnimationVector1D>
) {
    if (targetScale > 0.0f) {
        currentScale.snapTo(targetScale)
    }
}
