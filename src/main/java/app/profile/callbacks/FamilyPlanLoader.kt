/*
 * Removes a member from the current plan, then fetches the plan again with the force flag set and
 * stores a non-null result in UI state. It calls onComplete after that fetch, whether the fetch
 * succeeds or fails.
 */
package app.profile.callbacks

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.family.FamilyPlan
import kotlinx.coroutines.flow.update

internal suspend fun FamilyPlanLoader(
    viewModel: FamilyPlanViewModel,
    memberId: Int?,
    onComplete: () -> Unit,
) {
    // With no UI state or no loaded plan, it returns without calling onComplete.
    val uiState = viewModel.uiState.value ?: return
    val plan = uiState.familyPlan ?: return

    // memberId must be non-null here. If removal fails, it returns before the fetch and before
    // onComplete.
    when (val result = viewModel.planStore.repository.removeMember(plan.id, memberId!!)) {
        is Response.Success<*> -> result.data as Boolean
        is Response.Error -> return
    }

    // A fetch error still reaches onComplete, and the old plan stays in state.
    when (val str = viewModel.stateStore.repository.fetchFamilyPlan(true)) {
        is Response.Error -> Unit
        is Response.Success<*> -> {
            val data = str.data as FamilyPlan?
            if (data != null) {
                viewModel.uiState.update { current ->
                    current?.copy(familyPlan = data)
                }
            }
        }
    }
    onComplete.invoke()
}
