/*
 * Suspends while animating the given AnimatableFloat to the Double target, narrowed to Float, over
 * a 450 ms tween with default easing.
 */
package app.actions

import androidx.compose.animation.core.tween
import app.animation.AnimatableFloat

internal class AnimateDoubleLambda(
    private val animatable: AnimatableFloat,
    private val targetValue: Double,
) : Function<Unit> {
    suspend operator fun invoke() {
        animatable.animateTo(
            targetValue = targetValue.toFloat(),
            animationSpec = tween(durationMillis = 450),
        )
    }
}
