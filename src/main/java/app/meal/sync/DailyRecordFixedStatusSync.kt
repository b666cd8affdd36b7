/*
 * Writes a daily record's meal fixed status to the repository as a single dotted-path field
 * update, then passes the same record on to a dependency sync.
 */
package app.meal.sync

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

class DailyRecordFixedStatusSync(
    private val record: DailyRecord,
    private val context: PerfectWeekViewModel
) {
    suspend fun sync() {
        val status = record.mealProgress.fixedStatus
        val fields = hashMapOf<String, Any?>("mealProgress.fixedStatus" to status)
        context.perfectWeekRepository.updateDailyRecordFields(record.fetchDailyRecordDocument(), fields, record)
        context.useCases.dependency.syncFixedStatus(record)
    }
}
