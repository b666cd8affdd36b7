/*
 * Animates a shared float between 0 (collapsed) and 1 (expanded), suspending until each tween
 * ends, so it must be called from a coroutine.
 */
package app.ui.compose2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing

suspend fun MealPhotoAnimation(expanded: Boolean, animatable: Animatable<Float, AnimationVector1D>) {
    if (!expanded) {
        // Collapsing uses a short 80 ms accelerating tween, and expanding uses a slower 300 ms
        // decelerating one.
        animatable.animateTo(0f, tween(80, easing = FastOutLinearInEasing))
    } else {
        animatable.animateTo(1f, tween(300, easing = LinearOutSlowInEasing))
        animatable.animateTo(1f, tween(300, easing = LinearOutSlowInEasing))
    }
}
