/*
 * Runs the planner once per call, guarded by the view model's plannerIsRunning flag, and reports
 * the outcome through plannerResult. Loading is switched on before building and off on every
 * completed path. A new daily record from the planner is applied on the main thread; otherwise the
 * input record is kept. Either record then gets defaults applied, onFinish runs, and
 * DiaryRecordApplierD is started in the background.
 */
package app.plan

import android.util.Log
import app.meal.sync.ExportType
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Executes the planner for a day, updating UI loading state and applying the resulting plan. */
internal class PlannerRunner(
    val viewModel: PlanViewModel,
    val dailyRecord: DailyRecord,
    val recalculate: Boolean,
    val filteredExchangeList: List<*>,
    val registered: Boolean,
    val currentPassed: Int,
    val refreshAll: Boolean,
    val exportType: ExportType,
    val onFinish: () -> Unit
) {
    suspend operator fun invoke() {
        // A call made while another run is active returns at once, without touching loading state
        // or calling onFinish.
        if (viewModel.plannerIsRunning) {
            Log.d("plannerIsRunning", "false")
            return
        }
        Log.d("plannerIsRunning", "true")
        viewModel.setLoading(true)
        viewModel.plannerIsRunning = true
        viewModel.dayUiState.update { it.copy(loading = true) }


        val res = viewModel.planner.buildCurrentDate(
            dailyRecord,
            recalculate,
            filteredExchangeList,
            registered,
            currentPassed,
            refreshAll,
            exportType
        )


        // Stays the input record when the planner errors or returns no new record.
        var finalDailyRecord = dailyRecord

        when (val response = res) {
            is Response.Error -> {
                System.out.println(response.failure)
                viewModel.plannerIsRunning = false
                viewModel.plannerResult.postValue(Response.Error(response.failure))
                viewModel.setLoading(false)
            }

            is Response.Success<*> -> {
                val newDailyRecord = response.data.newDailyRecord
                val listPlanMealDaily = response.data.planMealData?.toList()
                // No new record counts as a failed plan, so exchange state is refreshed from the
                // input record and Success(false) is posted.
                if (newDailyRecord == null) {
                    Log.d("plannerIsRunning", "fallo planner")
                    viewModel.plannerIsRunning = false
                    withContext(Dispatchers.Main) { UpdateExchangeState(viewModel, dailyRecord)() }
                    viewModel.plannerResult.postValue(Response.Success(false))
                    viewModel.setLoading(false)
                } else {
                    withContext(Dispatchers.Main) { DiaryRecordApplierE(viewModel, newDailyRecord)() }
                    finalDailyRecord = newDailyRecord
                    viewModel.plannerIsRunning = false
                    viewModel.plannerResult.postValue(Response.Success(true))
                    Log.d("plannerIsRunning", "success planner")
                    viewModel.plannerFinished.postValue(true)
                    viewModel.setLoading(false)
                }
            }
        }

        // This runs after every branch, so the UI ends on either the new record or the original
        // one.
        PlanViewModel.applyDailyRecordWithDefaults(viewModel,finalDailyRecord, false, true)
        viewModel.dayUiState.update {
            it.copy(
                loading = false
            )
        }
        onFinish()
        // Launched in a fresh IO scope that is not tied to the caller, so it is not awaited and is
        // not cancelled with the caller's job.
        CoroutineScope(Dispatchers.IO).launch { DiaryRecordApplierD(viewModel, finalDailyRecord)() }
    }
}
