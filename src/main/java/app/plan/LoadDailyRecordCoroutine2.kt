/*
 * Fetches the record for the view model's current date and, on success with data, applies it as
 * new with defaults; errors are ignored.
 */
package app.plan

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

suspend fun loadDailyRecordCoroutine2(viewModel: PlanViewModel) {
    val response = viewModel.fetchDailyRecordUseCase(viewModel.dateState.value)
    when (response) {
        is Response.Success -> response.data?.let {
            viewModel.applyDailyRecordWithDefaults(it, forceAsNew = true, updateState = true)
        }
        is Response.Error -> Unit
    }
}
