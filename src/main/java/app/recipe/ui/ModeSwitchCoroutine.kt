package app.recipe.ui

import P0.Z2
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class ModeSwitchCoroutine(
    val sheetState: Z2,
    val uiState: MutableState<CreateRecipeUIState>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // Visibility is read once per run, and one sheet call follows it.
        if (uiState.value.isBottomSheetVisible) {
            sheetState.b()
        } else {
            sheetState.c()
        }
    }
}
