/*
 * Runs SaveFlagCoroutine on the IO dispatcher and suspends the caller until the flag has been
 * saved.
 */
package app.database.tab

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveFlagLauncher(val viewModel: DatabaseViewModel, val flagValue: Boolean, val prefsKey: String) {

    suspend fun invoke() {
        withContext(Dispatchers.IO) { SaveFlagCoroutine(viewModel, flagValue, prefsKey).invoke() }
    }
}
