/*
 * Clears the scan flag by emitting false, suspending until the emission completes.
 */
package app.database.tab

suspend fun DatabaseViewModel.resetScanFlag() {
    scanFlag.emit(false)
}
