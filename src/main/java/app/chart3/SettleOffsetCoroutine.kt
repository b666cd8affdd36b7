/*
 * Brings the swipe handle back to 0 with a spring that does not bounce and has medium stiffness,
 * so it settles without overshooting.
 */
package app.chart3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring

internal suspend fun settleOffset(
    handle: Animatable<Float, AnimationVector1D>,
) {
    // Being suspending, this returns only once the handle has reached 0 or the animation is
    // cancelled.
    handle.animateTo(
        targetValue = 0f,
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioNoBouncy,
            stiffness = Spring.StiffnessMedium,
        ),
    )
}
