package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import java.io.Serializable
import java.util.Date

/**
 * The user's calorie and macro goals. baseCalories is the maintenance estimate, caloriesGoal the
 * target after calorieDeficitPercentage, and the three macro goals are in grams.
 */
data class CaloriesAndMacrosPreferences(
    var baseCalories: Double = 0.0,
    var caloriesGoal: Double = 0.0,
    var calorieDeficitPercentage: Double = 0.0,
    var proteinsGoal: Double = 0.0,
    var carbsGoal: Double = 0.0,
    var fatsGoal: Double = 0.0,
    var macrosDistributionType: String = "",
    var weightForCaloriesCalculation: Double = 0.0,
    var isAutomaticCaloriesAdjustmentEnabled: Boolean = false,
    var lastAutomaticCaloriesAdjustmentDate: Date? = null,
    var caloriesToAdjust: Double = 0.0,
    var isCopyFromYesterdayEnabled: Boolean = false,
    var isServingsAdjustmentEnabled: Boolean = false,
    /** The custom macro split, each a fraction of the calories (0.30 is 30 %). */
    var proteinPercentage: Double = 0.0,
    var carbsPercentage: Double = 0.0,
    var fatsPercentage: Double = 0.0
) : Serializable {

    companion object {
        /** Body mass index from the weight in kilograms and the height in centimetres. */
        fun fetchBMI(weight: Double, height: Double): Double {
            val meters = height / 100.0
            return weight / (meters * meters)
        }
    }
}
