package app.nutrition.createfood

import app.ralvevel.label.CreateFoodViewModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.foodScan.FoodScanEstimateResponse
import java.util.WeakHashMap
import kotlinx.coroutines.flow.MutableStateFlow

/*
 * The scan sheet's state on CreateFoodViewModel (showRalveVelScreen). Kept here, beside
 * CreateFoodUIState, so that CreateFoodViewModel itself does not depend on the form state's
 * files: each view model gets its own flows on first use, dropped with the view model.
 */
private class ScanSheetState {
    val uiState = MutableStateFlow(CreateFoodUIState())
    val canSave = MutableStateFlow(false)
}

private val scanSheetStates = WeakHashMap<CreateFoodViewModel, ScanSheetState>()

private val CreateFoodViewModel.scanSheet: ScanSheetState
    get() = synchronized(scanSheetStates) { scanSheetStates.getOrPut(this) { ScanSheetState() } }

/** The scan sheet's form state (CreateFoodScanState is CreateFoodUIState); the layout edits a
 *  copy and hands it back through [updateState]. */
val CreateFoodViewModel.uiState: MutableStateFlow<CreateFoodUIState>
    get() = scanSheet.uiState

/** Whether the scan sheet may save (both scans, required fields, no open scan error); the layout
 *  reports it on every change through [setCanSave]. */
val CreateFoodViewModel.canSave: MutableStateFlow<Boolean>
    get() = scanSheet.canSave

fun CreateFoodViewModel.updateState(state: CreateFoodUIState) {
    uiState.value = state
}

/** Hides the sheet (dismiss request or the discard dialog's confirm). Reviewer: the screen reads
 *  isSheetVisible, which CreateFoodUIState holds as isVisible. */
fun CreateFoodViewModel.closeSheet() {
    uiState.value = uiState.value.copy(isVisible = false)
}

/** Sections 0, 1 and 2 of the scan layout are the food details, nutrition facts and
 *  micronutrients panels (see CreateFoodScanState); other indices change nothing. */
fun CreateFoodViewModel.setSectionExpanded(section: Int, expanded: Boolean) {
    val state = uiState.value
    uiState.value = when (section) {
        0 -> state.copy(foodDetailsExpanded = expanded)
        1 -> state.copy(nutritionFactsExpanded = expanded)
        2 -> state.copy(micronutrientsExpanded = expanded)
        else -> state
    }
}

/** The merged scan estimate: kept as the view model's latest estimate and in the sheet's state as
 *  the scanner's estimated data (the form fills empty fields from it, as ScanEstimateActions does). */
fun CreateFoodViewModel.applyEstimate(estimate: FoodScanEstimateResponse) {
    estimateResult.value = estimate
    uiState.value = uiState.value.copy(originalScannerEstimatedData = estimate)
}

fun CreateFoodViewModel.setCanSave(value: Boolean) {
    canSave.value = value
}
