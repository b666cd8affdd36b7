/*
 * Launch block that suspends while the Animatable tweens to targetValue over 1000 ms; a later
 * animateTo on the same Animatable cancels this one.
 */
package app.progress.ui

import kotlinx.coroutines.CoroutineScope
import androidx.compose.animation.core.Animatable

/** Animates [animatable] to [targetValue]. */
class AnimateFloatAction(
    val targetValue: Float,
    val animatable: Animatable<Float, *>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val animSpec = androidx.compose.animation.core.tween<Float>(1000)
        animatable.animateTo(targetValue, animSpec)
    }
}
