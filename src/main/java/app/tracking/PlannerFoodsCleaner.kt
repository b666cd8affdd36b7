/*
 * Cleans a user's planner food selections and judges recent weight progress against the user's
 * goal. cleanSelectedFoods drops placeholder and blank entries from the five meal lists, then
 * stores their merged, deduplicated union and saves the user. evaluateWeightProgress compares
 * average weights from the last seven days with those from the seven days before, and returns an
 * adjustment of 100, -100 or 0. It may also replace the weight used for calorie calculation,
 * persist the preferences and start a background job. Both methods print and swallow exceptions.
 */
package app.tracking

import android.content.Context
import app.weight.data.endOfDay
import app.weight.data.startOfDay
import app.weight.data.subtractDays
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Weight
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.database.migrations.AppPreferences
import app.progress4.ChangeLogicWeightResponse
import app.healthconnect2.MealRepository
import app.healthconnect2.UserRepository
import usecase.PlannerFoodsUpdateTask
import java.util.Date

class PlannerFoodsCleaner {
    val repository: UserRepository
    val context: Context

    constructor(
        repository: UserRepository,
        sharedPreferencesDraleto: AppPreferences,
        mealRepository: MealRepository,
        context: Context
    ) {
        this.repository = repository
        this.context = context
    }

    constructor(context: Context, repository: UserRepository) {
        this.repository = repository
        this.context = context
    }

    /**
     * Mutates the passed user in place. Each list is cleaned before merging so placeholders never
     * reach the combined list.
     */
    suspend fun cleanSelectedFoods(systemUser: User) {
        try {
            systemUser.selectedPlannerFoodsBreakfast.removeIf { it == "- - -" || it.isBlank() }
            systemUser.selectedPlannerFoodsMidMorning.removeIf { it == "- - -" || it.isBlank() }
            systemUser.selectedPlannerFoodsLunch.removeIf { it == "- - -" || it.isBlank() }
            systemUser.selectedPlannerFoodsMidAfternoon.removeIf { it == "- - -" || it.isBlank() }
            systemUser.selectedPlannerFoodsDinner.removeIf { it == "- - -" || it.isBlank() }

            val allFoods = mutableListOf<String>().apply {
                addAll(systemUser.selectedPlannerFoodsBreakfast)
                addAll(systemUser.selectedPlannerFoodsMidMorning)
                addAll(systemUser.selectedPlannerFoodsLunch)
                addAll(systemUser.selectedPlannerFoodsMidAfternoon)
                addAll(systemUser.selectedPlannerFoodsDinner)
            }
            val unique = mutableListOf<String>()
            val seen = mutableSetOf<String>()
            // seen.add is true only the first time a value appears, so first-occurrence order is
            // kept: breakfast [a, b] and lunch [b, c] give [a, b, c].
            allFoods.forEach { item -> if (seen.add(item)) unique.add(item) }
            systemUser.selectedPlannerFoods = ArrayList(unique)

            repository.updateUser(systemUser)
            // The task starts on a new IO scope that this call does not wait for.
            try { CoroutineScope(Dispatchers.IO).launch(block = PlannerFoodsUpdateTask(this, systemUser)) } catch (e: Exception) { e.printStackTrace() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Falls back to the stored user when none is passed. Any exception yields (0, false), even if
     * calorie preferences were already saved.
     */
    suspend fun evaluateWeightProgress(weight: Weight, user: User?): ChangeLogicWeightResponse {
        var isAddedWeight = 0
        var hasUpdateCalories = false
        try {
            val systemUser = user ?: repository.fetchUser()!!

            // The recent window runs from the start of the day seven days ago to the end of today.
            // The earlier window runs from the start of the day fourteen days ago up to that same
            // seven-day boundary, so a weight exactly on the boundary counts in both.
            val sevenDaysAgo = subtractDays(7, Date()).startOfDay()
            val dateNowAgain = Date().endOfDay()
            val sevenToFourteenDaysAgo = subtractDays(14, Date()).startOfDay()
            val sevenDaysAgoAgain = Date().endOfDay()

            val lastProgress = systemUser.weightsWithValue
                .filter {
                    val weightDate = it.fetchRealRegistrationDate(context)
                    weightDate >= sevenDaysAgo && weightDate <= dateNowAgain
                }
                .map { it.value!! }
            val distanceProgress = systemUser.weightsWithValue
                .filter {
                    val weightDate = it.fetchRealRegistrationDate(context)
                    weightDate >= sevenToFourteenDaysAgo && weightDate <= sevenDaysAgo
                }
                .map { it.value!! }
            val objective = systemUser.diet.goal
            val weightFromCalories = systemUser.preferences!!.caloriesAndMacrosPreference.weightForCaloriesCalculation

            // Take the new weight for calories when it is 4% higher, or 4% lower and logged today
            val newWeightValue = weight.value
            // With a calorie weight of 80, a new weight of 83.2 or more is taken on any day. A
            // weight of 76.8 or less is taken only when logged today and not zero.
            if (
                newWeightValue != null && (newWeightValue >= 1.04 * weightFromCalories || (newWeightValue <= 0.96 * weightFromCalories && weight.fetchRealRegistrationDate(context).startOfDay() == Date().startOfDay() && newWeightValue != 0.0))
            ) {
                systemUser.preferences?.caloriesAndMacrosPreference?.weightForCaloriesCalculation = newWeightValue
                hasUpdateCalories = true
                systemUser.preferences?.let {
                    repository.preferencesRepository.updatePreferences(it.toModel())
                }
                // Runs in the background; its outcome does not affect the returned response.
                CoroutineScope(Dispatchers.IO).launch(block = MealDeleteHelper(this, systemUser))
            }


            // Both windows need at least one weight, otherwise the adjustment stays 0.
            if (lastProgress.isNotEmpty() && distanceProgress.isNotEmpty()) {
                when (objective) {
                    "Ganar Peso" -> {
                        var percentageToChange: Double = when (systemUser.diet.weightChangeVelocity) {
                            "Lento" -> 0.00188
                            "Acelerado" -> 0.00563
                            else -> 0.00375
                        }
                        val aasdasdas: Double = lastProgress.average() / distanceProgress.average()
                        // Averages 80.2 against 80.0 give 1.0025; a gain of 0.0025 is under the
                        // default 0.00375, so 100.
                        if ((aasdasdas) - 1 < percentageToChange) {
                            println("NO SUBIO DE PESO Y DEBIO NUEVA LOGICA")
                            isAddedWeight = 100
                        }
                    }
                    "Perder Peso" -> {
                        var percentageToChange: Double = when (systemUser.diet.weightChangeVelocity) {
                            "Lento" -> 0.00375
                            "Acelerado" -> 0.0075
                            else -> 0.00563
                        }
                        // The loss is 1 minus the ratio: averages of 80.0 against 80.3 give
                        // 0.9963, a loss of 0.0037, under the default 0.00563, so -100.
                        if (((lastProgress.average() / distanceProgress.average()) - 1) * -1 < percentageToChange) {
                            println("NO CAMBIO DE PESO Y DEBIO NUEVA LOGICA")
                            isAddedWeight = -100
                        }
                    }
                    "Mantener Peso" -> {
                        // The threshold is 0.02. Averages of 78 against 80 give 0.975, below 0.98,
                        // so 100. A ratio above 1.02 gives -100.
                        val threshold = 0.5 * 0.04
                        if (lastProgress.average() /  distanceProgress.average() - 1 < -threshold) {
                            isAddedWeight = 100
                        } else if (lastProgress.average() /  distanceProgress.average() - 1 > threshold) {
                            isAddedWeight = -100
                        }
                    }
                }
            }
            return ChangeLogicWeightResponse(isAddedWeight,hasUpdateCalories)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only after an exception.
        return ChangeLogicWeightResponse(0, false)
    }

}
