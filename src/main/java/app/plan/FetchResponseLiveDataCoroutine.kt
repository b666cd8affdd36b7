/*
 * Fetches one daily record by id from the repository, optionally forcing a refresh, and emits the
 * Response unchanged into a LiveData builder scope.
 */
package app.plan

import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

suspend fun fetchResponseLiveDataCoroutine(
    collectScope: LiveDataScope<Response<*>>,
    viewModel: PlanViewModel,
    dailyRecordId: String,
    forceRefresh: Boolean
) {
    val response = viewModel.dailyRecordDataSource.repository.fetchDailyRecord(
        dailyRecordId,
        forceRefresh
    )
    collectScope.emit(response)
}
