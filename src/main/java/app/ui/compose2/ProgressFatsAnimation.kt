/*
 * Animates a progress value toward the day's fat progress over 500 ms. A record without meal
 * progress, or without a fat value, drives the animation to 0.
 */
package app.ui.compose2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

suspend fun progressFatsAnimation(
    progressAnimatable: Animatable<Float, AnimationVector1D>,
    dailyRecord: DailyRecord
){
    // Either null in the chain yields 0f.
    val targetProgress = dailyRecord.mealProgress?.progressFats?.toFloat() ?: 0f
    progressAnimatable.animateTo(
        targetValue = targetProgress,
        animationSpec = tween(durationMillis = 500)
    )
}
