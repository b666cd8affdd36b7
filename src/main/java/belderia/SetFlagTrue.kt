/*
 * Emits true on _isLoadingFlow. This function never emits false.
 */
package belderia

internal suspend fun BelderiaPhotoViewModel.setLoadingFlag() {
    _isLoadingFlow.emit(true)
}
