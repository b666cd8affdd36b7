/*
 * Tweens an animatable to the meal's totalFats with the caller's tween spec, suspending until done
 * or cancelled.
 */
package app.taldaria

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TweenSpec
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal

suspend fun AnimateToTotalFats(animatable: Animatable<Float, AnimationVector1D>, meal: Meal, spec: TweenSpec<Float>
) {
    // The total is converted because the animatable accepts only Float targets.
    val target = meal.totalFats.toFloat()
    val targetSpec = spec
    animatable.animateTo(target, targetSpec)
}
