/*
 * Animates the carbs progress value, using the user's macro distribution preference to choose
 * which carb figure to show.
 */
package app.ui.compose2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

internal suspend fun MacroProgressAnimation(
    macrosDistributionType: User?,
    progress: Animatable<Float, AnimationVector1D>,
    item: DailyRecord?
) {
    // A null user throws at the !! before any animation starts. Missing preferences compare
    // unequal to "Keto" and take the else branch.
    progress.animateTo(
        if (macrosDistributionType!!.preferences?.caloriesAndMacrosPreference?.macrosDistributionType == "Keto") {
            // Keto users see net carbs progress, and a missing record gives 0.
            item?.mealProgress?.progressNetCarbs?.toFloat() ?: 0f
        } else {
            item?.mealProgress?.progressCarbs?.toFloat() ?: 0f
        },
        tween(500)
    )
}
