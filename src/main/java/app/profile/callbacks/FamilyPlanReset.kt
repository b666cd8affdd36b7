/*
 * Deletes the family plan through notesRepo. On success it resets UI state and calls onComplete;
 * on error it prints the stack trace and skips onComplete.
 */
package app.profile.callbacks

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.dataclass.FamilyPlanUIState

internal suspend fun FamilyPlanReset(
    viewModel: FamilyPlanViewModel,
    onComplete: () -> Unit,
) {
    when (val result = viewModel.notesRepo.repository.deleteFamilyPlan()) {
        is Response.Error -> result.failure.printStackTrace()
        is Response.Success<*> -> {
            viewModel.uiState.value = FamilyPlanUIState()
            onComplete.invoke()
        }
    }
}

/**
 * Returns a CoroutineScope lambda that runs the suspend reset when launched. The continuation is
 * not read, and onComplete's return value is dropped.
 */
fun FamilyPlanReset(viewModel: FamilyPlanViewModel, onComplete: () -> Any?, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { FamilyPlanReset(viewModel) { onComplete() } }
