/*
 * Asks the repository for the plan daily record generated for one record's real registration date.
 * The list read from a shared reference cell is passed as the existing daily records, and no
 * background update is requested. The repository's result is returned untyped.
 */
package app.meal.sync

import app.healthconnect2.DailyRecordRepository2
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.PlannerParams
import kotlin.jvm.internal.Ref

class PlanFetchSuspendLambda(
    private val repository: PlannerRepository,
    private val params: PlannerParams,
    private val record: DailyRecord,
    private val ref: Ref.ObjectRef<*>,
) {
    suspend operator fun invoke(): Any? {
        val realRegistrationDate = record.getRealRegistrationDate()
        // The cast is unchecked, so the cell must already hold a list of DailyRecord when invoke
        // runs.
        val list = ref.element as List<DailyRecord>
        val dailyRecordRepository: DailyRecordRepository2 = repository.dailyRecordRepository
        return dailyRecordRepository.fetchMusashiGenerationPlanDailyRecord(
            params = params,
            date = realRegistrationDate,
            dailyRecords = list,
            updateInBackground = false
        )
    }
}
