/*
 * Uploads the given date's daily record through the migration source's local data source, tagged
 * food_nutrients_migration; run returns nothing and lets exceptions propagate.
 */
package app.meal.sync

import java.util.Date

class FoodNutrientsMigrationTask(
    private val migrationSource: FoodNutrientsMigrationUseCase2,
    private val date: Date
) {
    suspend fun run() {
        migrationSource.localDataSource.uploadDailyRecordUpdate(
            date = date,
            throwToException = true,
            traceOfCall = "food_nutrients_migration")
    }

}
