/*
 * Saves a repetitive exercise preference. For premium users it then uploads daily records from now
 * up to the given date, using the use case's repositories.
 */
package app.meal.sync

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.RepetitiveExercisePreference
import java.util.Date

class UploadPremiumDailyRecords(
    private val useCase: UpdateRepetitiveExerciseUseCase,
    private val preference: RepetitiveExercisePreference,
    private val user: User,
    private val date: Date
) {

    suspend operator fun invoke() {
        useCase.planRepository.saveRepetitiveExercise(preference)

        // Non-premium users still get the preference saved; only the upload is skipped.
        if (user.isPremium()) {
            useCase.realTimeRepository.uploadDailyRecordsRange(
                trackingKey = "upload_daily_record_by_date_plan_items_many_days",
                startDate = Date(),
                endDate = date
            )
        }
    }
}
