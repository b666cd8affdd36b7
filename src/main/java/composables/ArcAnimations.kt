package composables

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith

/*
 * Animation helpers of helpers.ComposeUtilsKt's calorie arc (CalorieProgressArc) and animated
 * counter (AnimatedCharacter), written from those uses. Reviewer (s11d2): the durations and the
 * pulse size are guesses; the pulse copies the app's own pulse (app.plan2.pulseAnimation).
 */

/**
 * Moves the arc's [progress] to [target] (the consumed amount): animated over [durationMillis]
 * when [animate] is set, else set at once. Run from LaunchedEffect(consumed).
 */
suspend fun animateArcProgress(
    animate: Boolean,
    durationMillis: Int,
    target: Float,
    progress: Animatable<Float, AnimationVector1D>,
) {
    if (animate) {
        progress.animateTo(target, tween(durationMillis))
    } else {
        progress.snapTo(target)
    }
}

/**
 * Pulses the arc's indicator [scale] once when the progress enters the optimal range: overshoots
 * to 1.2 and springs back to 1. Leaving the range resets the scale to 1.
 */
suspend fun pulseArc(isInOptimalRange: Boolean, scale: Animatable<Float, AnimationVector1D>) {
    scale.stop()
    if (isInOptimalRange) {
        scale.snapTo(1f)
        scale.animateTo(1.2f, tween(110))
        scale.animateTo(1f, spring())
    } else {
        scale.snapTo(1f)
    }
}

/**
 * The transition of one animated digit: the new character slides in from below while the old one
 * slides out upwards, both fading, over [animationSpeed] ms.
 */
fun digitTransition(animationSpeed: Int): AnimatedContentTransitionScope<Char>.() -> ContentTransform = {
    (slideInVertically(tween(animationSpeed)) { height -> height } + fadeIn(tween(animationSpeed))) togetherWith
        (slideOutVertically(tween(animationSpeed)) { height -> -height } + fadeOut(tween(animationSpeed)))
}
