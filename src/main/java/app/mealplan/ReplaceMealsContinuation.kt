/*
 * Passes the record's meals, its real registration date and the "replace" mode to the week
 * repository's sync call.
 */
package app.mealplan

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

suspend fun MealPlanBuilderViewModel.replaceMeals(dailyRecord: DailyRecord) =
    weekRepository.syncMealsForDate(dailyRecord.mealProgress.meals, "replace", dailyRecord.realRegistrationDate)
