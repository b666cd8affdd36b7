/*
 * After a 2.5-second delay when a scan response exists, hides the sheet in a new coroutine on
 * scope and calls onDone, but only if estimate data was present.
 */
package app.nutrition.createfood

import androidx.compose.runtime.MutableState
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.foodScan.FoodScanEstimateResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.compose.material3.SheetState

class EstimateDelayCoroutine(
    private val response: FoodScanEstimateResponse?,
    private val scope: CoroutineScope,
    private val onDone: () -> Unit,
    private val stateHolder: MutableState<CreateFoodUIState>,
    private val repository: SheetState,
) {
    suspend fun run() {
        // Read before the delay, so changes made during the wait are ignored.
        val st = stateHolder.value.originalScannerEstimatedData
        if (response != null) delay(2500L)
        if (st != null) {
            scope.launch { ScanResultSaveCoroutine(repository).run() }
            onDone()
        }
    }
}
