/*
 * Loads the family plan in two stages: it first puts the plan from the dispatch repository into UI
 * state, then fetches with the given force flag. On success with a non-null plan it replaces the
 * state and saves the plan through the obvaBex repository. Loading is cleared on every path.
 */
package app.profile.callbacks

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.family.FamilyPlan
import kotlinx.coroutines.flow.update

internal suspend fun FamilyObvaBex(
    viewModel: FamilyPlanViewModel,
    forceFirebase: Boolean,
    fromRefresh: Boolean,
) {
    viewModel.uiState.update { it?.copy(familyPlan = viewModel.dispatch.repository.getFamilyPlan()) }

    // The loading flag is set only when no plan was found in the first stage, so a plan already on
    // screen is not covered by loading.
    if (viewModel.uiState.value?.familyPlan == null) {
        viewModel.loading.update { true }
    }
    when (val res = viewModel.stateStore.repository.fetchFamilyPlan(forceFirebase)) {
        is Response.Error -> {
            // Outside a refresh an error is silent and loading still clears; a refresh error
            // clears loading and returns.
            if (fromRefresh) {
                viewModel.uiState.update { it?.copy(showError = true) }
                viewModel.loading.update { false }
                return
            }
        }
        is Response.Success<*> -> {
            // A successful fetch that returns null leaves the plan from the first stage in state
            // and saves nothing.
            val plan = res.data as FamilyPlan?
            if (plan != null) {
                viewModel.uiState.update { it?.copy(familyPlan = plan) }
                viewModel.obvaBex.repository.saveFamilyPlan(plan)
            }
        }
    }
    viewModel.loading.update { false }
}
