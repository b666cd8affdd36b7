/*
 * Wraps one daily-record upload, flagged true and tagged food_nutrients_migration, as a suspend
 * function of a CoroutineScope; invoke ignores the scope and just calls run.
 */
package app.meal.sync

import java.util.Date

class FoodNutrientsMigrationJob(
    private val migrationSource: FoodNutrientsMigrationUseCase2,
    private val date: Date
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(p1: kotlinx.coroutines.CoroutineScope) = run()
    suspend fun run() {
        migrationSource.localDataSource
            .uploadDailyRecordUpdate(date, true, "food_nutrients_migration")
    }
}
