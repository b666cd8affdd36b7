/*
 * Emits null on _resultFlow, so its collectors get no id and url pair.
 */
package belderia

// =====================================================
// FLUJOS INTERNOS / AUXILIARES
// =====================================================
internal suspend fun BelderiaPhotoViewModel.clearRecipeMediaStateInternal() {
    _resultFlow.emit(null)
}
