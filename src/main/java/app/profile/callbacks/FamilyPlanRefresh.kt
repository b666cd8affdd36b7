/*
 * Removes a member from the current plan, then clears the stored plan and replaces UI state with a
 * default FamilyPlanUIState before calling onComplete.
 */
package app.profile.callbacks

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.dataclass.FamilyPlanUIState
import kotlinx.coroutines.flow.update

internal suspend fun FamilyPlanRefresh(
    viewModel: FamilyPlanViewModel,
    memberId: Int?,
    onComplete: () -> Unit,
) {
    val uiState = viewModel.uiState.value ?: return
    val plan = uiState.familyPlan ?: return

    // memberId must be non-null. A removal error, or missing state or plan, returns before
    // anything is cleared or onComplete runs.
    when (val result = viewModel.planStore.repository.removeMember(plan.id, memberId!!)) {
        is Response.Success<*> -> result.data as Boolean
        is Response.Error -> return
    }

    viewModel.refreshStore.repository.clearFamilyPlan()
    viewModel.uiState.update { FamilyPlanUIState() }
    onComplete.invoke()
}
