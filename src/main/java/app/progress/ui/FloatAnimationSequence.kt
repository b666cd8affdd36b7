/*
 * Brings two animatables to their values either instantly or through two animations launched side
 * by side in the caller's scope. When animate is true, both are snapped and onFinish never runs.
 */
package app.progress.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FloatAnimationSequence(private val animate: Boolean, private val animatable: Animatable<Float, AnimationVector1D>, private val fromValue: Float, private val secondAnimatable: Animatable<Float, AnimationVector1D>, private val secondValue: Float, private val onFinish: () -> Unit) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (animate) {
            // Jumps straight to both values without animating
            animatable.snapTo(fromValue)

            secondAnimatable.snapTo(secondValue)

        } else {
            scope.launch { AnimateFloatAction(fromValue, animatable)() }
            scope.launch { DelayedFloatAnimation(secondValue, secondAnimatable)() }

            // The launches return at once, so this one-second wait overlaps the tweens; onFinish
            // runs only when fromValue is positive.
            if (fromValue > 0f) {
                delay(1_000)
                onFinish()
            }
        }
    }
}
