/*
 * Reloads plans from the repository and replaces the plan state with them.
 */
package app.plan

import kotlinx.coroutines.flow.update

suspend fun refreshState(viewModel: PlanViewModel) {
    val plans = viewModel.planUseCases.repository.getPlans()
    viewModel.planState.update { plans }
}
