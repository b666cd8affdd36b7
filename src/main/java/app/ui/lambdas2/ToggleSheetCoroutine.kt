/*
 * Makes the sheet's visibility follow the isSheetVisible flag in uiState.
 */
package app.ui.lambdas2

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState

// Muestra u oculta el sheet según el estado
class ToggleSheetCoroutine(
    private val sheetState: SheetState,
    private val uiState: MutableState<WaterPlannerState>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // show and hide both suspend, so invoke returns only after the sheet animation ends.
        if (uiState.value.isSheetVisible) {
            sheetState.show()
        } else {
            sheetState.hide()
        }
    }
}
