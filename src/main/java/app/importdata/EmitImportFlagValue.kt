/*
 * Pushes the given Boolean to _dialogState for its collectors.
 */
package app.importdata

internal suspend fun ImportDataViewModel.EmitImportFlagValue(value: Boolean) {
    _dialogState.emit(value)
}
