/*
 * Suspend block that animates a float animatable towards the meal calorie total of a daily record,
 * using the supplied spec.
 */
package app.taldaria

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import kotlinx.coroutines.CoroutineScope

class MealCaloriesUpdater(
    private val updater: Animatable<Float, AnimationVector1D>,
    private val record: DailyRecord?,
    private val animationSpec: AnimationSpec<Float>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null record, meal progress or total becomes 0f, so the value animates down to zero.
        val calories = record?.mealProgress?.totalMealCaloriesWithSelectedMetric?.toFloat() ?: 0f
        updater.animateTo(calories, animationSpec)
    }
}
