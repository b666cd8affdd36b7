package app.feature.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

/**
 * Moves the offset by [delta], kept between 0 and [max].
 */
internal suspend fun offsetAnimation(
    offset: Animatable<Float, AnimationVector1D>,
    delta: Float,
    max: Float,
) {
    // Clamped so the offset never goes below 0 or past max.
    offset.snapTo(
        (offset.value + delta).coerceIn(0f, max)
    )
}
