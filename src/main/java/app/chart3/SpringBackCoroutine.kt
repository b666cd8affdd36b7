/*
 * Brings an offset back to 0 with a medium-bouncy, low-stiffness spring, which gives a slower
 * return that overshoots, unlike settleOffset.
 */
package app.chart3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring

/**
 * Returns only after the spring comes to rest or the animation is cancelled.
 */
internal suspend fun springBack(
    offset: Animatable<Float, AnimationVector1D>,
) {
    // Spring the offset back to zero
    offset.animateTo(
        targetValue = 0f,
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioMediumBouncy,
            stiffness = Spring.StiffnessLow,
        ),
    )
}
