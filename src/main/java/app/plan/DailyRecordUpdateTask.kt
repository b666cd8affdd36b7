/*
 * Applies an incoming record with both the in-day and same-day checks enabled.
 */
package app.plan

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

suspend fun PlanViewModel.DailyRecordUpdateTask(dailyRecord: DailyRecord?) {
    applyDailyRecordWithDefaults(dailyRecord, checkIfIsInDay=true, checkIfIsSameDay=true)
}
