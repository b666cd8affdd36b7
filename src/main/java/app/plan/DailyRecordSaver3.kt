/*
 * Resets a daily record's progress through the plan view model, doing nothing when the record is
 * null.
 */
package app.plan

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

class DailyRecordSaver3(
    private val repository: PlanViewModel,
    private val record: DailyRecord?,
) {
    suspend fun save() {
        record?.let { repository.resetDailyRecordProgress(it) }
    }
}
