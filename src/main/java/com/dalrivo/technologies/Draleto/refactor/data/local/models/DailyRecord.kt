package com.dalrivo.technologies.Draleto.refactor.data.local.models

import com.dalrivo.technologies.Draleto.refactor.data.local.models.dailyrecord.DayInsightSummary
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.MealProgress
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.WaterProgress
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.Exercise
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.SyncExercise
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import java.io.Serializable
import java.util.Date

/**
 * One day of the diary (a document of Usuarios/{uid}/dailyRecords): its meals and calorie
 * progress, exercises, water, steps and the plan-sync state. realRegistrationDate is the day the
 * record stands for.
 */
data class DailyRecord(
    var dailyRecordID: String,
    var registrationDate: Date,
    var realRegistrationDate: Date,
    var mealProgress: MealProgress,
    var exercises: ArrayList<Exercise> = arrayListOf(),
    var waterProgress: WaterProgress,
    var stepsData: StepsData? = null,
    var dayInsightSummary: DayInsightSummary? = null,
    var otherCardsPreferences: List<OtherCardPreference>? = null,
    var obvaBexStatus: String? = null,
    var isGenerated: Boolean = false,
    var timesExchangeMealItem: Int = 0,
    var addSyncNeatCaloriesToGoalEnabled: Boolean? = null,
    var addSyncWorkoutCaloriesToGoalEnabled: Boolean? = null
) : Serializable {

    /** The day's calories are completed when they fall within 90–110 % of the target. */
    @get:JvmName("isCaloriesCompletedValue")
    val isCaloriesCompleted: Boolean
        get() = mealProgress.isInRange()

    fun isCaloriesCompleted(): Boolean = isCaloriesCompleted

    val meals: List<Meal>
        get() = mealProgress.meals

    val nutrientsProgress: NutrientsProgress?
        get() = mealProgress.nutrientsProgress

    /** The meals of the day, in their stored order. */
    fun iterateMeals(): List<Meal> = meals

    /**
     * The row this day is stored as in DailyRecordModel for the user [userID]: targets, flags and
     * water columns; meals and exercises are stored in their own tables.
     */
    fun toModel(userID: String): DailyRecordModel = DailyRecordModel(
        dailyRecordID = dailyRecordID,
        userID = userID,
        registrationDate = registrationDate,
        realRegistrationDate = realRegistrationDate,
        mealProgress = mealProgress.toModel(),
        waterProgress = WaterProgressModel(importedMl = waterProgress.importedMl, offsetMl = waterProgress.offsetMl),
        stepsData = stepsData,
        dayInsightSummary = dayInsightSummary,
        timesExchangeMealItem = timesExchangeMealItem
    )

    /** The exercises synced from a health source. */
    fun fetchSyncExercise(): List<SyncExercise> = exercises.filterIsInstance<SyncExercise>()
}
