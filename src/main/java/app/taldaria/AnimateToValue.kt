/*
 * Tweens the animatable to startValue with the caller's tween spec, suspending until it finishes
 * or is cancelled.
 */
package app.taldaria

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TweenSpec

suspend fun AnimateToValue(animatable: Animatable<Float, AnimationVector1D>, startValue : Float,spec: TweenSpec<Float>
){
    animatable.animateTo(startValue, animationSpec = spec)
}
