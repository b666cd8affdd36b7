package app.ui.compose2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import kotlinx.coroutines.CoroutineScope

/** Coroutine body that animates [animatable] with a spring spec. */
class FloatAnimationLambda(
    val animatable: Animatable<Float, AnimationVector1D>,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Each launch runs the animation once; it suspends until the spring settles (damping 1,
     * stiffness 300) at 0.
     * Guess: the minified target Ic.a_2.i(0.0f, ...) is the boxed 0f.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        animatable.animateTo(0.0f, spring(1.0f, 300.0f))
    }
}
