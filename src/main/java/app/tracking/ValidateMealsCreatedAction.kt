/*
 * Queues one upload of the given daily record for its registration date through the validator's
 * eventLogger, tagged with the caller name validate_meals_created.
 */
package app.tracking

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

class ValidateMealsCreatedAction(
    private val owner: MealsValidator,
    private val dailyRecord: DailyRecord
) {
    suspend operator fun invoke() {
        owner.eventLogger.uploadDailyRecordUpdate(
            date = dailyRecord.realRegistrationDate,
            isInRepository = true,
            caller = "validate_meals_created"
        )
    }
}
