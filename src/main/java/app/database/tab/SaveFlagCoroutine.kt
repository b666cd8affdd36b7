/*
 * Stores a boolean flag under the given key in the view model's preferences.
 */
package app.database.tab

class SaveFlagCoroutine(val viewModel: DatabaseViewModel, val flagValue: Boolean, val prefsKey: String) {

    suspend fun invoke() {
        viewModel.preferences.saveFlag(prefsKey, flagValue)
    }
}
