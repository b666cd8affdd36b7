/*
 * Moves the sheet to match the visibility flag in the shared UI state, expanding it or hiding it.
 */
package app.recipe.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import androidx.compose.material3.SheetState

class ModeSwitchCoroutine(
    val sheetState: SheetState,
    val uiState: MutableState<CreateRecipeUIState>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // The flag is read once per run, so a later change takes effect only when the coroutine is
        // launched again.
        if (uiState.value.isBottomSheetVisible) {
            sheetState.expand()
        } else {
            sheetState.hide()
        }
    }
}
