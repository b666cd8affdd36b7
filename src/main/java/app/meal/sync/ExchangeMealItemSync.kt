/*
 * Sends the record's real registration date to the repository's daily record sync manager as an
 * update tagged "exchange_meal_item", with the flag argument set to true.
 */
package app.meal.sync

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

class ExchangeMealItemSync(
    private val repository: MealsRepository,
    private val record: DailyRecord,
) {
    suspend operator fun invoke() {
        repository.dailyRecordSyncManager
            .uploadDailyRecordUpdate(
                record.realRegistrationDate,
                true,
                "exchange_meal_item"
            )
    }
}
