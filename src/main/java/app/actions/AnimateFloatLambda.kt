/*
 * Suspends while animating the given AnimatableFloat to a Float target over a 450 ms tween, using
 * the Easing2 curve in place of the default easing.
 */
package app.actions

import androidx.compose.animation.core.tween
import app.animation.AnimatableFloat
import app.animation.Easing2

internal class AnimateFloatLambda(
    private val animatable: AnimatableFloat,
    private val targetValue: Float,
) : Function<Unit> {
    suspend operator fun invoke() {
        animatable.animateTo(
            targetValue = targetValue,
            animationSpec =
                tween(
                    durationMillis = 450,
                    easing = Easing2,
                ),
        )
    }
}
