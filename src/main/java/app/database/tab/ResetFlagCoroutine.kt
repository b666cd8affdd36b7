/*
 * Sets flagState back to false by emitting into it.
 */
package app.database.tab

suspend fun DatabaseViewModel.resetFlag() {
    flagState.emit(false)
}
