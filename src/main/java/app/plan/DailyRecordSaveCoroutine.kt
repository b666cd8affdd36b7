/*
 * Hands the record to removeDailyRecordItems with both flags true and returns its response.
 */
package app.plan

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

internal suspend fun PlanViewModel.saveDailyRecordItems(dailyRecord: DailyRecord) =
    dailyRecordItemRemover.removeDailyRecordItems(dailyRecord, true, true)
