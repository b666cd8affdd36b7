/*
 * Carries one day's meal-progress snapshot: nutrient targets, consumed calories, flags for day
 * events and streak notifications already handled, and optional progress and score data; the
 * calorie target is re-expressed in the user's chosen unit on each read.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass

import app.healthconnect.UserSession
import androidx.annotation.Keep
import com.dalrivo.technologies.Draleto.refactor.data.local.models.NutrientsProgress
import com.dalrivo.technologies.Draleto.refactor.data.local.models.NutritionScore
import app.utils.AppUtils

/**
 * Keeps code-shrinking tools from removing or renaming the class and its members.
 */
@Keep
data class MealProgressImmutableProgressTrack(
    val targetCalories : Double,
    val targetProteins : Double,
    val targetCarbs : Double,
    val targetFats: Double,
    val targetFiber: Double?,
    var targetSugars: Double?,
    val targetAddedSugars: Double?,
    val targetSodium: Double?,
    val targetSalt: Double?,
    val targetSaturatedFats: Double?,
    val targetTransFat: Double?,
    val consumedCalories : Double,
    val isCompletedDayEventLogged : Boolean = false,
    val fixedStatus: Int?,
    val didShowLoggedDayStreakNotification: Boolean?,
    val didShowPerfectDayStreakNotification: Boolean?,
    val isLoggedDayEventLogged: Boolean?,
    val isLoggedDayOutOfRangeEventLogged: Boolean?,
    val nutrientsProgress: NutrientsProgress?,
    val nutritionScore: NutritionScore?
){
    /**
     * Body property: excluded from equals, hashCode and copy, and recomputed from the global
     * session on each access.
     */
    val targetCaloriesWithSelectedMetric: Double
        get() {
            val user = UserSession.user
            val preferences = user?.preferences
            val metricPreferences = preferences?.metricPreferences

            // Convert calories to kilojoules if kilojoules are selected, else return the value in calories
            return if (metricPreferences?.isKj() == true) {
                AppUtils.kcalToKj(targetCalories)
            } else {
                targetCalories
            }
        }
}
