/*
 * Delegates saving the given daily record to the repository and returns its result.
 */
package app.plan

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

suspend fun PlanViewModel.saveDailyRecord2(record: DailyRecord) = dailyRecordRepository.saveDailyRecord(record)
