/*
 * Sets hasBodyFatSlider on a non-null UI state; the block builder's @JvmName keeps its JVM
 * signature apart from the suspend extension's.
 */
package app.importdata

import kotlinx.coroutines.flow.update

internal suspend fun ImportDataViewModel.SetImportFlagTwo(value: Boolean) {
    _uiState.update { state -> state?.copy(hasBodyFatSlider = value) }
}

@JvmName("SetImportFlagTwoBlock")
fun SetImportFlagTwo(viewModel: ImportDataViewModel, value: Boolean, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { viewModel.SetImportFlagTwo(value) }
