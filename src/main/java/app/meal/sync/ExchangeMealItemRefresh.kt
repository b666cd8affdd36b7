/*
 * Uploads a daily record update for the record's real registration date through the repository's
 * sync manager, tagged "exchange_meal_item", passing true as the second argument.
 */
package app.meal.sync

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

class ExchangeMealItemRefresh(
    private val repository: MealsRepository,
    private val record: DailyRecord,
) {
    suspend operator fun invoke() {
        repository.dailyRecordSyncManager.uploadDailyRecordUpdate(
            record.realRegistrationDate,
            true,
            "exchange_meal_item"
        )
    }
}
