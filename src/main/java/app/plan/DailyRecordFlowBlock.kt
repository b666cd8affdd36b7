/*
 * Fetches a daily record by ID inside a LiveData builder scope and emits exactly one value per
 * call: the record flagged as generated, or null when the fetch fails.
 */
package app.plan

import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

private suspend fun LiveDataScope<DailyRecord?>.DailyRecordFlowBlock(
    viewModel: PlanViewModel,
    dailyRecordID: String
) {
    when (val result = viewModel.dailyRecordRepository.source.fetchDailyRecord(dailyRecordID)) {
        is Response.Success<*> -> {
            val record = result.data as DailyRecord?
            record?.generated = true
            emit(record)
        }

        is Response.Error -> {
            result.failure.printStackTrace()
            emit(null)
        }
    }
}
