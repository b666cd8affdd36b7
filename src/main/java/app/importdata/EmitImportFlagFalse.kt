package app.importdata

internal suspend fun ImportDataViewModel.EmitImportFlagFalse() {
    // Clears the selection signal that a successful fetch raises with true (the view model keeps
    // it in _permissionGranted, which ImportDataResetFlagSuspendLambda clears the same way).
    _permissionGranted.emit(false)
}
