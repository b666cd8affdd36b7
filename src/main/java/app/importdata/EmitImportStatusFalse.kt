/*
 * Pushes false to _error, clearing the error signal for collectors.
 */
package app.importdata

internal suspend fun ImportDataViewModel.EmitImportStatusFalse() {
    _error.emit(false)
}
