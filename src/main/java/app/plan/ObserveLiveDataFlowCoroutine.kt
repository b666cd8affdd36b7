/*
 * Turns the view model's daily-record LiveData into a Flow, passes it through MappedFlow and
 * PlanFlowTransform, and collects it.
 */
package app.plan

import androidx.lifecycle.asFlow
import app.progress3.MappedFlow
import kotlinx.coroutines.flow.collect

suspend fun observeLiveDataFlowCoroutine(viewModel: PlanViewModel) {
    PlanFlowTransform(
        MappedFlow(viewModel.dailyRecordLiveData.asFlow(), 3),
        viewModel,
        0
    ).collect()
}
