package com.dalrivo.technologies.Draleto.refactor.data.local.models

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.MealProgress
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import java.io.Serializable

/**
 * The targets and day flags of MealProgress as stored: embedded in DailyRecordModel, so each
 * field is a column of that table. Meals are stored in their own table, not here.
 */
data class MealProgressModel(
    var targetCalories: Double,
    var targetProteins: Double,
    var targetCarbs: Double,
    var targetFats: Double,
    var targetFiber: Double?,
    var targetSugars: Double?,
    var targetSodium: Double?,
    var targetSalt: Double?,
    var targetSaturatedFats: Double?,
    var targetTransFat: Double?,
    var targetAddedSugars: Double?,
    var consumedCalories: Double,
    var isCompletedDayEventLogged: Boolean = false,
    var fixedStatus: Int?,
    var didShowLoggedDayStreakNotification: Boolean?,
    var didShowPerfectDayStreakNotification: Boolean?,
    var isLoggedDayEventLogged: Boolean?,
    var isLoggedDayOutOfRangeEventLogged: Boolean?,
    var nutrientsProgress: NutrientsProgressModel? = null,
    var nutritionScore: NutritionScoreModel?
) : Serializable {

    /** The day's progress with these targets and flags, holding [meals]. */
    fun toMealProgress(meals: ArrayList<Meal>): MealProgress = MealProgress(
        targetCalories = targetCalories,
        targetProteins = targetProteins,
        targetCarbs = targetCarbs,
        targetFats = targetFats,
        targetFiber = targetFiber,
        targetSugars = targetSugars,
        targetSodium = targetSodium,
        targetSalt = targetSalt,
        targetSaturatedFats = targetSaturatedFats,
        targetTransFat = targetTransFat,
        targetAddedSugars = targetAddedSugars,
        consumedCalories = consumedCalories,
        isCompletedDayEventLogged = isCompletedDayEventLogged,
        meals = meals,
        fixedStatus = fixedStatus,
        didShowLoggedDayStreakNotification = didShowLoggedDayStreakNotification,
        didShowPerfectDayStreakNotification = didShowPerfectDayStreakNotification,
        isLoggedDayEventLogged = isLoggedDayEventLogged,
        isLoggedDayOutOfRangeEventLogged = isLoggedDayOutOfRangeEventLogged,
        nutrientsProgress = nutrientsProgress?.toNutrientsProgress(),
        nutritionScore = nutritionScore?.toNutritionScore()
    )
}
