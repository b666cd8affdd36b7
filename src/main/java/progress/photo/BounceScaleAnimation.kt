/*
 * Plays a pop effect: the scale grows to 1.2, then settles back to 1.0, with each step taking 300
 * ms.
 */
package progress.photo

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun bounceScaleAnimation(
    show: Boolean,
    scaleAnimation: Animatable<Float, AnimationVector1D>
) {
    if (show) {
        scaleAnimation.animateTo(
            1.2f,
            tween(durationMillis = 300, easing = androidx.compose.animation.core.FastOutSlowInEasing)
        )
        // animateTo suspends until it finishes, so this step starts only after the grow step; when
        // show is false the scale is left untouched.
        scaleAnimation.animateTo(
            1.0f,
            tween(durationMillis = 300, easing = androidx.compose.animation.core.FastOutSlowInEasing)
        )
    }
}
