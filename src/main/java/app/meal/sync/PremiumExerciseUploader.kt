/*
 * Removes a repetitive exercise preference from the record repository by its uid. Only for premium
 * users, it then uploads daily records from the current date up to the date held in the shared
 * reference, which is read when upload runs.
 */
package app.meal.sync

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.RepetitiveExercisePreference
import kotlin.jvm.internal.Ref
import java.util.Date

class PremiumExerciseUploader(
    private val repository: RepetitiveExerciseUpdater,
    private val preference: RepetitiveExercisePreference,
    private val user: User,
    private val dateRange: Ref.ObjectRef<Date>
){
    suspend fun upload() {
        repository.recordRepository.removeRepetitiveExercise(preference.uid)
        if (user.isPremium()) {
            repository.remoteRepository.uploadDailyRecordsRange(
                "upload_daily_record_by_date_plan_items_many_days",
                Date(),
                dateRange.element
            )
        }
    }
}
