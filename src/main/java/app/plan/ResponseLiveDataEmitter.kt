package app.plan

import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

/** Live data producer that emits the Response returned for the given records. */
internal suspend fun LiveDataScope<Response<*>>.emitRecordResponse(
    viewModel: PlanViewModel,
    regularDailyRecords: ArrayList<DailyRecord>
) {
    // Emits exactly one value, the fetcher's Response, whether it is a success or an error.
    val response = viewModel.recordFetcher.fetch(regularDailyRecords)
    emit(response)
}
