package com.dalrivo.technologies.Draleto.refactor.data.local.models.relations

import androidx.room.Embedded
import androidx.room.Relation
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecordModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DefaultExerciseModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.MealProgressModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.NutritionScore
import com.dalrivo.technologies.Draleto.refactor.data.local.models.RecurrentExerciseModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.SingleExerciseModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.SyncExerciseModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.MealModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.MealProgress
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.WaterProgress
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.DefaultExercise
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.Exercise
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal

/**
 * A stored day with the rows that hang off it by dailyRecordID: its meals (with their items) and
 * its exercises of each kind.
 */
data class DailyRecordsWithRelations(
    @Embedded
    val dailyRecordModel: DailyRecordModel,
    @Relation(entity = MealModel::class, parentColumn = "dailyRecordID", entityColumn = "dailyRecordID")
    val meals: List<MealsRelations>,
    @Relation(parentColumn = "dailyRecordID", entityColumn = "dailyRecordID")
    val singleExercises: List<SingleExerciseModel>,
    @Relation(parentColumn = "dailyRecordID", entityColumn = "dailyRecordID")
    val recurrentExercises: List<RecurrentExerciseModel>,
    @Relation(parentColumn = "dailyRecordID", entityColumn = "dailyRecordID")
    val defaultExercises: List<DefaultExerciseModel>,
    @Relation(parentColumn = "dailyRecordID", entityColumn = "dailyRecordID")
    val syncExercises: List<SyncExerciseModel>
) {

    /** The number of items logged in the day's meals, of every kind. */
    val mealItems: Int
        get() = meals.sumOf { it.foods.size + it.recipes.size + it.plannerFoods.size + it.quickItems.size }

    /**
     * The day as the app uses it: its meals with their items, in their stored order (meals of a
     * type other than the five are left out), the progress targets and flags, water and steps.
     * Of the exercises, the default (activity level) ones are rebuilt; the single, recurrent and
     * sync exercise rows hold only their ids and dates, so they are not turned into exercises.
     */
    fun toDailyRecord(): DailyRecord {
        val model = dailyRecordModel
        val dayMeals = ArrayList(meals.mapNotNull { it.toMeal() }.sortedBy { it.order })
        val exercises = ArrayList<Exercise>(defaultExercises.map {
            DefaultExercise(
                id = it.id,
                date = it.realCreationDate,
                calories = it.calories,
                isStrength = it.isStrength,
                physicalActivityLevel = it.physicalActivityLevel
            )
        })
        return DailyRecord(
            dailyRecordID = model.dailyRecordID,
            registrationDate = model.registrationDate,
            realRegistrationDate = model.realRegistrationDate,
            mealProgress = model.mealProgress.toMealProgress(dayMeals),
            exercises = exercises,
            waterProgress = WaterProgress(
                importedMl = model.waterProgress.importedMl,
                offsetMl = model.waterProgress.offsetMl
            ),
            stepsData = model.stepsData,
            dayInsightSummary = model.dayInsightSummary,
            timesExchangeMealItem = model.timesExchangeMealItem
        ).also { it.lastBackupDate = model.lastBackupDate }
    }

    /** The day's progress with the stored targets and flags, holding [meals]. */
    private fun MealProgressModel.toMealProgress(meals: ArrayList<Meal>): MealProgress = MealProgress(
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
        nutritionScore = nutritionScore?.let { score ->
            NutritionScore(
                alcoholPenaltyFactor = score.alcoholPenaltyFactor,
                calories = score.calories,
                carbs = score.carbs,
                fats = score.fats,
                fiber = score.fiber,
                total = score.total,
                foodQuality = score.foodQuality,
                minerals = score.minerals,
                protein = score.protein,
                saturatedFat = score.saturatedFat,
                sodium = score.sodium,
                addedSuggars = score.addedSuggars,
                transFat = score.transFat,
                vitamins = score.vitamins,
                baseFoodQuality = score.baseFoodQuality,
                processedCalories = score.processedCalories,
                processedWeight = score.processedWeight,
                ultraProcessedCalories = score.ultraProcessedCalories,
                ultraProcessedWeight = score.ultraProcessedWeight,
                unprocessedCalories = score.unprocessedCalories,
                unprocessedWeight = score.unprocessedWeight
            )
        }
    )
}
