/*
 * Animates a progress value toward the day's carbohydrate progress. It uses net carbs when the
 * current user's macros distribution is Keto and total carbs otherwise.
 */
package app.ui.compose2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import app.menu.MenuViewModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Preferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

suspend fun animateMacrosProgress(
    viewModel: MenuViewModel,
    progressAnimatable: Animatable<Float, AnimationVector1D>,
    dailyRecord: DailyRecord
) {
    // Both the LiveData value and its preferences must be set; if either is null,
    // NullPointerException is thrown before any animation starts.
    val user = viewModel.userLiveData.value!! as User
    val preferences: Preferences = user.preferences!!
    // The match is exact and case-sensitive, so any other spelling takes the total-carbs branch.
    val isKeto = preferences.caloriesAndMacrosPreference.macrosDistributionType == "Keto"

    val target = if (isKeto) {
        dailyRecord.mealProgress?.progressNetCarbs?.toFloat() ?: 0f
    } else {
        dailyRecord.mealProgress?.progressCarbs?.toFloat() ?: 0f
    }
    // Suspends for the 500 ms tween. When the meal progress or the chosen value is null, it
    // animates to 0f.
    progressAnimatable.animateTo(target, tween(500))
}
