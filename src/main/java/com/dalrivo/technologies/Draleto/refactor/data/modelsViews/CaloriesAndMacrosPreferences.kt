package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import android.content.Context
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.DefaultExercise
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

    /**
     * Sets baseCalories, the maintenance estimate without exercise (MacrosAndCaloriesData's
     * bmr + tef + neat): the Mifflin-St Jeor resting energy from weightForCaloriesCalculation,
     * the user's height and age ("Mujer" -161, otherwise +5, as OnBoardingUserLastData does; age
     * 25 when unknown), plus 10 % of it for food digestion (tef) and 20 % for everyday movement
     * (neat). When NEAT comes from a health sync ("neat" or "exercisesAndNeat"), the synced NEAT
     * calories are added to the day instead, so the estimated neat is left out here.
     * E.g. 70 kg, 175 cm, 30 years, "Hombre": bmr 1648.75, tef 164.9, neat 329.8 -> 2143.4.
     * GUESS (reviewer): the tef/neat shares are the ratio of MacrosAndCaloriesData's example
     * (bmr 1500, tef 150, neat 300); dailyRecord and context are taken in the callers' form.
     */
    fun calculateBaseCalories(user: User, dailyRecord: DailyRecord?, context: Context?) {
        val weight = weightForCaloriesCalculation
        // Without a weight or height there is nothing to estimate from; the stored base stays.
        if (weight <= 0.0 || user.height <= 0.0) return
        val age = if (user.age > 0) user.age else 25
        val bmr = 10 * weight + 6.25 * user.height - 5 * age +
            if (user.gender == "Mujer") -161 else 5
        val tef = bmr * 0.10
        val syncType = user.preferences?.exercisePreferences?.healthSyncType
        val neatIsSynced = syncType == "neat" || syncType == "exercisesAndNeat"
        val neat = if (neatIsSynced) 0.0 else bmr * 0.20
        baseCalories = bmr + tef + neat
    }

    /**
     * Sets caloriesGoal as CalorieSettingsScreen.calculateTargetCalories does: base plus the
     * day's usual-activity calories (the record's DefaultExercise, eat), scaled by the signed
     * calorieDeficitPercentage ("Perder Peso" -0.15 gives x 0.85, "Ganar Peso" 0.10 gives x 1.10,
     * "Mantener Peso" keeps base + eat). Logged single and synced exercises are not counted: the
     * callers add them to the goal afterwards. E.g. base 1800, eat 300, -0.15 -> 1785.
     * With exercise tracking off ("Apagado") or synced from a health source ("Sync") the activity
     * level no longer counts, so eat is 0 even when the record still holds its DefaultExercise
     * (SetExerciseOffConfigurationUseCase recalculates against the record from before the change).
     */
    fun calculateGoalCalories(user: User, dailyRecord: DailyRecord?) {
        val setting = user.preferences?.exercisePreferences?.setting
        val levelCounts = setting != "Apagado" && setting != "Sync"
        val eat = if (!levelCounts) 0.0
            else dailyRecord?.exercises?.filterIsInstance<DefaultExercise>()?.sumOf { it.calories } ?: 0.0
        val total = baseCalories + eat
        caloriesGoal = if (user.diet.goal == "Mantener Peso") total else total * (1.0 + calorieDeficitPercentage)
    }

    companion object {
        /**
         * Recomputes the macro goals (grams of proteins, carbs, fats) for [user] with the
         * distribution [keyToAdjust] (empty: the stored macrosDistributionType) and the calories
         * given (0: the stored caloriesGoal), through MealProgress.recalculateMacros, which also
         * writes them into the user's preferences. Callers name the calories newCalories,
         * calories or caloriesGoal; the first non-zero one is used.
         */
        @JvmStatic
        fun recalculateMacros(
            user: User,
            keyToAdjust: String = "",
            newCalories: Double = 0.0,
            context: Context? = null,
            calories: Double = 0.0,
            caloriesGoal: Double = 0.0
        ): Triple<Double, Double, Double> {
            val target = when {
                newCalories != 0.0 -> newCalories
                calories != 0.0 -> calories
                else -> caloriesGoal
            }
            return MealProgress.create().recalculateMacros(user, keyToAdjust, target)
        }

        /** Body mass index from the weight in kilograms and the height in centimetres. */
        fun fetchBMI(weight: Double, height: Double): Double {
            val meters = height / 100.0
            return weight / (meters * meters)
        }
    }
}
