/*
 * Drives a one-shot pulse by springing a Dp animatable toward a target, but only while the flag is
 * set.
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
internal suspend fun HighlightPulseAnimation(
    scope: MutableState<Boolean>,
    pulseAnimatable: Animatable<Dp, AnimationVector1D>,
    targetScale: Float
) {
    // When the flag is false nothing runs, and the animatable keeps its current value.
    if (scope.value) {
        // The float is used as the Dp value as is. Damping ratio 1.0 settles without overshoot,
        // and stiffness 300 sets the speed.
        pulseAnimatable.animateTo(
            Dp(targetScale),
            spring(1.0f, 300.0f)
        )
    }
}
