package app.actions

import app.animation.AnimatableFloat
import app.animation.AnimationSpecs

internal class AnimateDoubleLambda(
    private val animatable: AnimatableFloat,
    private val targetValue: Double,
) : Function<Unit> {
    suspend operator fun invoke() {
        // The target is narrowed to Float. It uses the same 450 ms tween as AnimateFloatLambda
        // without an explicit easing.
        animatable.animateTo(
            targetValue = targetValue.toFloat(),
            animationSpec = AnimationSpecs.tween(durationMillis = 450),
        )
    }
}
