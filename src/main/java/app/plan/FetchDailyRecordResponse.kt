/*
 * Looks up a daily record by its string key and returns the raw response, leaving success and
 * error handling to the caller.
 */
package app.plan

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

internal suspend fun fetchDailyRecordResponse(
    viewModel: PlanViewModel,
    dateKey: String,
): Response<DailyRecord?> =
    viewModel.fetchDailyRecordUseCase.dailyRecordRepository.fetchDailyRecordById(dateKey)
