package app.ui.lambdas2

import app.chart.SheetState
import app.draleto.support.MutableState2
import kotlinx.coroutines.CoroutineScope

// Muestra u oculta el sheet según el estado
class ToggleSheetCoroutine(
    private val sheetState: SheetState,
    private val uiState: MutableState2<WaterPlannerState>
) : suspend (CoroutineScope) -> Unit {
    /**
     * Makes the sheet follow isSheetVisible. The flag is read once per call, so a later change
     * needs another call.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        if (uiState.value.isSheetVisible) {
            sheetState.show()
        } else {
            sheetState.hide()
        }
    }
}
