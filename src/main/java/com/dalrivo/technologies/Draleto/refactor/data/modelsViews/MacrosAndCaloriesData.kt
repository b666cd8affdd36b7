/*
 * Holds energy figures and macro gram amounts, all defaulting to zero, and derives calorie-share
 * percentages and a deficit ratio.
 */
package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import androidx.annotation.Keep

import java.io.Serializable
import app.utils.AppUtils

@Keep
data class MacrosAndCaloriesData(
    var calories: Double = 0.0,
    var grProteinActualWeight: Double = 0.0,
    var grFat: Double = 0.0,
    var grCarbs: Double = 0.0,
    var tdee: Double = 0.0,
    var bmr: Double = 0.0,
    var bmi: Double = 0.0,
    var tef: Double = 0.0,
    var neat: Double = 0.0,
    var eat: Double = 0.0,
    var deficit: Double = 0.0
) : Serializable {

    /**
     * Leaves out eat, which deficitPercentage adds separately.
     */
    val baseCalories: Double
        get() = bmr + tef + neat

    fun deficitPercentage(): Double {
        // Returns a fraction, not a percent: deficit 500, base 2000 and eat 500 give 0.2.
        return deficit / (baseCalories + eat)
    }

    // 4 kcal per gram of protein and carbs, 9 kcal per gram of fat
    fun fetchCarbsPercentage(): Double {
        // Example: 100 g protein, 200 g carbs and 50 g fat give 400+800+450=1650 kcal, so carbs
        // are about 48.48; all grams at zero make the quotient NaN.
        return AppUtils.roundToDecimals(grCarbs * 4.0 / (grProteinActualWeight * 4.0 + grCarbs * 4.0 + grFat * 9.0) * 100, 2)
    }

    fun fetchFatPercentage(): Double {
        // With the same figures, fat is 450/1650, about 27.27.
        return AppUtils.roundToDecimals(grFat * 9.0 / (grProteinActualWeight * 4.0 + grCarbs * 4.0 + grFat * 9.0) * 100, 2)
    }

    fun fetchProteinPercentage(): Double {
        // Prints the three gram amounts to standard output on every call.
        println("protein -> $grProteinActualWeight")
        println("carbs -> $grCarbs")
        println("fats -> $grFat")
        // Same figures give about 24.24, so the three shares sum to roughly 100.
        return AppUtils.roundToDecimals(grProteinActualWeight * 4.0 / (grProteinActualWeight * 4.0 + grCarbs * 4.0 + grFat * 9.0) * 100, 2)
    }
}
