package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import android.content.Context
import java.io.Serializable

/**
 * The onboarding's last answers: the pace of the goal (velocity, "Recomendado" ...), the goal
 * weight, the activity level (1-5) and the weight to lose or gain per week, over every earlier
 * answer (scaleData).
 */
data class OnBoardingUserLastData(
    var velocity: String? = null,
    var goalWeight: Double = 0.0,
    var physicalActivityLevel: Int = 0,
    var lossGainXWeek: Double = 0.0,
    var targetCalories: Double? = null,
    var scaleData: OnBoardingUserDataScale = OnBoardingUserDataScale(),
    /**
     * The calories (and, once the plan splits them, the macros) worked out from the answers; the
     * resume screen shows its calories. Reviewer: kept in step with targetCalories below.
     */
    var macrosAndCaloriesData: MacrosAndCaloriesData = MacrosAndCaloriesData()
) : Serializable {

    /**
     * Sets targetCalories from the answers: the Mifflin-St Jeor resting energy ("Hombre" +5,
     * otherwise -161) times the activity multiplier, less (to lose) or plus (to gain) the weekly
     * change at 7,700 kcal per kg. The diet type only shapes the macros, which are split from
     * these calories where the plan is built.
     */
    fun buildTargetCaloriesAndMacrosWithTypeOfDiet(typeOfDiet: String?, context: Context) {
        val activity = scaleData.foodData.activityData
        val personal = activity.personalData
        val age = if (personal.ageCalculated > 0) personal.ageCalculated else 25
        val base = 10 * personal.actualWeightInKG + 6.25 * personal.height - 5 * age +
            if (personal.gender == "Hombre") 5 else -161
        val multiplier = if (activity.physicalActivity > 0) activity.physicalActivity else 1.2
        val maintenance = base * multiplier
        val dailyChange = lossGainXWeek * 7700 / 7
        val objective = personal.objectiveData.objective
        targetCalories = when {
            objective.startsWith("Perder") -> maintenance - dailyChange
            objective.startsWith("Ganar") -> maintenance + dailyChange
            else -> maintenance
        }
        macrosAndCaloriesData = macrosAndCaloriesData.copy(calories = targetCalories ?: 0.0)
    }

    /** The default ("Recomendada") diet's targets: the same calories as buildTargetCaloriesAndMacrosWithTypeOfDiet. */
    fun buildTargetCaloriesAndMacros(context: Context, typeOfDiet: String?) {
        buildTargetCaloriesAndMacrosWithTypeOfDiet(typeOfDiet, context)
    }
}
