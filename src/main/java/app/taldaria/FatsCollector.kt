/*
 * Drives a float Animatable toward a daily record's fats total. Because the class is itself a
 * suspend block taking a CoroutineScope, an instance can be passed straight to anything expecting
 * such a lambda.
 */
package app.taldaria

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import kotlinx.coroutines.CoroutineScope

// Animates towards the record's fats total, or 0 when there is no record.
class FatsCollector(
    private val label: Animatable<Float, AnimationVector1D>,
    private val record: DailyRecord?,
    private val animationSpec: AnimationSpec<Float>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null record, progress or total falls back to 0f.
        val fats = record?.mealProgress?.totalMealFats?.toFloat() ?: 0f
        // Suspends until the target is reached. Another animateTo or snapTo on the same Animatable
        // cancels it.
        label.animateTo(fats, animationSpec)
    }
}
