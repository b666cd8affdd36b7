package app.progress.ui

import kotlinx.coroutines.CoroutineScope
import androidx.compose.animation.core.Animatable

/** Animates [animatable] to [targetValue]. */
class AnimateFloatAction(
    val targetValue: Float,
    val animatable: Animatable<Float, *>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The spec's leading arguments are fixed at 1000 and 0. Only the target differs between
        // calls.
        val animSpec = f0.e_2.s(1000, 0, null, 6)
        animatable.c(targetValue, animSpec)
    }
}
