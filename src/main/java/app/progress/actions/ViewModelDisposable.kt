/*
 * Builds two dispose handlers that reset view-model state when their effect leaves. The first
 * hides the sheet, empties its detents and clears its loading flag; the second clears
 * pendingSelection. Both read the reference at dispose time, so a null view model is skipped.
 */
package app.progress.actions

import androidx.compose.runtime.DisposableEffectResult
import app.nutrition.progress.ProgressTrackerViewModel
import kotlin.jvm.internal.Ref

internal fun rememberViewModelDisposableA(viewModelRef: Ref.ObjectRef<ProgressTrackerViewModel?>): DisposableEffectResult {
    return object : DisposableEffectResult {
        override fun dispose() {
            viewModelRef.element?.let { vm ->
                vm.updateUiState(
                    vm.uiState.value?.copy(isSheetVisible = false, sheetDetents = emptyList(), isLoadingSheetContent = false)
                )
            }
        }
    }
}

internal fun rememberViewModelDisposableB(viewModelRef: Ref.ObjectRef<ProgressTrackerViewModel?>): DisposableEffectResult {
    return object : DisposableEffectResult {
        override fun dispose() {
            viewModelRef.element?.let { vm ->
                vm.pendingSelection.value = null
            }
        }
    }
}
