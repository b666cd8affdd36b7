/*
 * Passes each saved-items emission to a ManganeseKey built from this dialog and 1.
 */
package app.melvera

suspend fun RechangeSavedDialog.collectRechangeState() {
    viewModel.savedItems.collect(ManganeseKey(this, 1))
}
