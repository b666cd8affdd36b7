/*
 * Suspends while a scale animation runs. Without a pulse, it eases back to 1f over 100 ms. With a
 * pulse, it grows to 1.5f over 100 ms, springs back to 1f with a bouncy low-stiffness spring, and
 * then calls onPulseComplete.
 */
package app.actions

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween

suspend fun PulseAnimationCoroutine(
    isPulsing: LazyInitializer,
    animatable: Animatable<Float, AnimationVector1D>,
    onPulseComplete: () -> Unit
) {
    if (!isPulsing.shouldPulse) {
        animatable.animateTo(1f, tween(100))
    } else {
        animatable.animateTo(1.5f, tween(100))
        animatable.animateTo(
            targetValue = 1f,
            animationSpec = spring(
                dampingRatio = Spring.DampingRatioMediumBouncy,
                stiffness = Spring.StiffnessLow
            )
        )
        // This runs only once both animations finish, so it is skipped if the coroutine is
        // cancelled mid-animation.
        onPulseComplete()
    }
}
