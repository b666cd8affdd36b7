/*
 * Runs as a suspending coroutine block and asks localDataSource to upload the daily record for the
 * given date, tagged "food_nutrients_migration".
 */
package app.meal.sync

import java.util.Date

class FoodNutrientsMigrationAlt(private val repository: MealItemUseCase,private val date: Date) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(p1: kotlinx.coroutines.CoroutineScope) = migrate()
    suspend fun migrate() {
        repository.localDataSource.uploadDailyRecordUpdate(
            date, true, "food_nutrients_migration"
        )
    }
}
