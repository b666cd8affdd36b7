/*
 * Tweens an animatable to the meal's totalCaloriesWithSelectedMetric with the given spec,
 * suspending until the tween finishes.
 */
package app.taldaria

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TweenSpec
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal

suspend fun AnimateToTotalCalories(animatable: Animatable<Float, AnimationVector1D>, meal: Meal, spec: TweenSpec<Float>
) {
    // The total is converted to Float because the animatable holds only Float values.
    val target = meal.totalCaloriesWithSelectedMetric.toFloat()
    val targetSpec = spec
    animatable.animateTo(target, targetSpec)
}
