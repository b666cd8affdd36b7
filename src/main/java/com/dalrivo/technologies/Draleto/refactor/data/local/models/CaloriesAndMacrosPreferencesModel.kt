package com.dalrivo.technologies.Draleto.refactor.data.local.models

import androidx.room.ColumnInfo
import java.io.Serializable
import java.util.Date

/**
 * The calorie and macro settings of PreferencesModel: base calories and deficit, the macro split
 * and the goals, the automatic adjustment (on/off, its last date, the weight it used, the calories
 * it adjusts by), copy-from-yesterday and servings adjustment.
 */
data class CaloriesAndMacrosPreferencesModel(
    var baseCalories: Double,
    var calorieDeficitPercentage: Double,
    var macrosDistributionType: String,
    var caloriesGoal: Double,
    var proteinsGoal: Double,
    var carbsGoal: Double,
    var fatsGoal: Double,
    var isAutomaticCaloriesAdjustmentEnabled: Boolean,
    @ColumnInfo(name = "lastAutomaticCaloriesAdjustmentDate")
    var lastAutomaticCaloriesAdjustmentDate: Date?,
    var weightForCaloriesCalculation: Double,
    var caloriesToAdjust: Double = 0.0,
    var isCopyFromYesterdayEnabled: Boolean,
    var isServingsAdjustmentEnabled: Boolean
) : Serializable
