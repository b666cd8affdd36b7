package app.importdata

internal suspend fun ImportDataViewModel.EmitImportFlagFalse() {
    // Clears the selection signal that a successful fetch raises with true.
    _selectionState.emit(false)
}
