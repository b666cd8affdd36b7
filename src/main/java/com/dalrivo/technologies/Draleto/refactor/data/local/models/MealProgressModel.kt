package com.dalrivo.technologies.Draleto.refactor.data.local.models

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
) : Serializable
