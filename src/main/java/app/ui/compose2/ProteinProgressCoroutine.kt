/*
 * Suspends while animating the given value over 500 ms to the day's protein progress, and uses 0f
 * when the meal progress or its protein value is null.
 */
package app.ui.compose2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

suspend fun animateProteinProgress(
    progressAnimatable: Animatable<Float, AnimationVector1D>,
    dailyRecord: DailyRecord
) {
    val target = dailyRecord.mealProgress?.progressProteins?.toFloat() ?: 0f
    progressAnimatable.animateTo(target, tween(500))
}
