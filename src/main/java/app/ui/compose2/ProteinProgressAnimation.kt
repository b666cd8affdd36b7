/*
 * Animates a progress value to the day's protein progress over 500 milliseconds; a null record or
 * meal progress animates to 0 instead.
 */
package app.ui.compose2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

internal suspend fun ProteinProgressAnimation(progress: Animatable<Float, AnimationVector1D>, item: DailyRecord?) {
    progress.animateTo(
        item?.mealProgress?.progressProteins?.toFloat() ?: 0f,
        tween(500)
    )
}
