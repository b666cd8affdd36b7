/*
 * Refetches a daily record by ID and applies it to the view model with forceUpdate set to true; a
 * null record is ignored and a failure only prints its stack trace.
 */
package app.plan

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

private suspend fun SyncDailyRecord(viewModel: PlanViewModel, dailyRecordID: String) {
    when (val result = viewModel.dailyRecordRepository.source.fetchDailyRecord(dailyRecordID)) {
        is Response.Success<*> -> {
            val record = result.data as DailyRecord?
            record?.let {
                viewModel.applyDailyRecordWithDefaults(it, forceUpdate = true)
            }
        }

        is Response.Error -> result.failure.printStackTrace()
    }
}
