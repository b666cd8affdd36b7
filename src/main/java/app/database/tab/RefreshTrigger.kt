/*
 * Emits null into refreshTrigger to signal observers to refresh.
 */
package app.database.tab

suspend fun DatabaseViewModel.RefreshTrigger() {
    refreshTrigger.emit(null)
}
