/*
 * Animates a float Animatable toward the day's total meal protein using the supplied
 * AnimationSpec, in the suspend CoroutineScope form that a LaunchedEffect block takes.
 */
package app.taldaria

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import kotlinx.coroutines.CoroutineScope

class ProteinProgressEffect(
    private val animatableCaloriesPorcentage: Animatable<Float, AnimationVector1D>,
    private val dailyRecord: DailyRecord?,
    private val animationUtils: AnimationSpec<Float>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the animation ends; if the record, its progress or the protein total is
        // null, the target is 0f.
        animatableCaloriesPorcentage.animateTo(
            targetValue = dailyRecord?.mealProgress?.totalMealproteins?.toFloat() ?: 0f,
            animationSpec = animationUtils
        )
    }
}
