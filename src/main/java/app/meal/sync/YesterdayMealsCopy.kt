/*
 * Uploads a daily record update for the given date through remoteRecordSource, with sync set to
 * true, tagged as a copy of meal items from yesterday.
 */
package app.meal.sync

import java.util.Date

class YesterdayMealsCopy(
    private val repository: InsertMealItemsUseCase,
    private val date: Date,
) {
    suspend operator fun invoke() {
        repository.remoteRecordSource.uploadDailyRecordUpdate(
            registrationDate = date,
            sync = true,
            tipo = "insert_meal_items_copy_from_yesterday"
        )
    }
}
