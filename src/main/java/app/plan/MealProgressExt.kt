package app.plan

import com.dalrivo.technologies.Draleto.refactor.data.local.models.NutrientsProgress
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.MealProgress

/**
 * The meal progress with the day's consumed [calories] and [nutrientsProgress] taken over
 * (DailyRecordSaver); calories is the progress' consumedCalories.
 */
fun MealProgress.copy(calories: Double, nutrientsProgress: NutrientsProgress?): MealProgress =
    copy(consumedCalories = calories, nutrientsProgress = nutrientsProgress)
