/*
 * Migrates one daily record: updates its meals through the context's nutrient use case, then
 * uploads the record's registration date via the context's water repository and returns that
 * result.
 */
package app.meal.sync

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

class TodayFutureDaysMigration(
    private val parent: FoodMigrationContext,
    private val record: DailyRecord
) {
    suspend fun run(): Any? {
        val progress = record.mealProgress
        val meals = progress.meals

        parent.foodNutrientsMigrationUseCase.updateMeals(meals, false)
        return parent.waterRepository.uploadDailyRecordUpdate(
            record.realRegistrationDate,
            true,
            "migration_today_future_days"
        )
    }
}
