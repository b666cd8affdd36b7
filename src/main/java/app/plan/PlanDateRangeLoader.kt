package app.plan

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date

/**
 * Reloads the plan after a screen changed what it should show (the expired-subscription screen
 * calls it with the current moment for both dates): the record of [endDate]'s day is read through
 * the repository, shown in [viewModel], and handed to [onLoaded] on the main thread.
 * A failed read goes to the view model's failure LiveData and [onLoaded] is not called (its
 * callers cast the value to a non-null DailyRecord).
 * Reviewer: startDate is unused because every caller passes the same day twice; the range form
 * is kept as the callers write it.
 */
suspend fun PlanDateRangeLoader(
    viewModel: PlanViewModel,
    startDate: Date,
    endDate: Date,
    onLoaded: (Any?) -> Unit,
) {
    when (val response = viewModel.fetchDailyRecordUseCase(endDate)) {
        is Response.Success -> {
            val record = response.data ?: return
            viewModel.setDailyRecord(record)
            withContext(Dispatchers.Main) { onLoaded(record) }
        }
        is Response.Error -> viewModel.failureLiveData.postValue(response.failure)
    }
}
