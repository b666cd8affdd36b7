/*
 * Hands a list of daily records to the record list saver.
 */
package app.plan

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

private suspend fun PlanViewModel.saveRecordList(records: List<DailyRecord>) {
    recordListSaver.save(records)
}
