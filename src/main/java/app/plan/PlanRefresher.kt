package app.plan

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

/**
 * Reloads the plan's selected day from the repository and shows it; [refresh] suspends until the
 * record is read and applied (PlanRefreshTask and refreshPlanData wait on it).
 */
class PlanRefresher(private val viewModel: PlanViewModel) {

    suspend fun refresh() {
        viewModel.setLoading(true)
        try {
            when (val response = viewModel.fetchDailyRecordUseCase(viewModel.selectedDate.value)) {
                is Response.Success -> viewModel.setDailyRecord(response.data)
                is Response.Error -> viewModel.failureLiveData.postValue(response.failure)
            }
        } finally {
            viewModel.setLoading(false)
        }
    }
}
