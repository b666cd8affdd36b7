/*
 * Springs a Dp animatable toward a target while a flag is set, and leaves it untouched otherwise.
 */
package app.ui.compose2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp

/**
 * Animates the pulse animatable to [targetScale] when [scope] is true.
 */
internal suspend fun PulseAnimation(
    scope: MutableState<Boolean>,
    pulseAnimatable: Animatable<Dp, AnimationVector1D>,
    targetScale: Float
) {
    if (scope.value) {
        // The float becomes the Dp value as is. Damping 1.0 settles without bounce, at stiffness
        // 300.
        pulseAnimatable.animateTo(
            Dp(targetScale),
            spring(1.0f, 300.0f)
        )
    }
}
