/*
 * Drives a float Animatable toward a daily record's carbs total. Because the class is itself a
 * suspend block taking a CoroutineScope, an instance can be passed straight to anything expecting
 * such a lambda.
 */
package app.taldaria

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import kotlinx.coroutines.CoroutineScope

// Animates towards the record's carbs total, or 0 when there is no record.
class CarbsCollector(
    private val label: Animatable<Float, AnimationVector1D>,
    private val record: DailyRecord?,
    private val animationSpec: AnimationSpec<Float>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Uses the carbs total in the selected metric. A null record, progress or total all fall
        // back to 0f.
        val carbs = record?.mealProgress?.totalMealCarbsWithSelectedMetric?.toFloat() ?: 0f
        // Suspends until the target is reached. Another animateTo or snapTo on the same Animatable
        // cancels it.
        label.animateTo(carbs, animationSpec)
    }
}
