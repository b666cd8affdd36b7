/*
 * Syncs the record's meals for its realRegistrationDate, passing "replace", and returns the
 * repository's result.
 */
package app.plan

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

private suspend fun PlanViewModel.replaceMealsAndSync(dailyRecord: DailyRecord) =
    mealSyncRepository.syncMealsForDate(dailyRecord.mealProgress.meals, "replace", dailyRecord.realRegistrationDate)
