/*
 * Loads two collections from the repository on the IO dispatcher and replaces selectedItems and
 * pendingItems with them; a failure is only reported to Crashlytics.
 */
package app.database.tab

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DatabaseViewModel.fetchRatingValues() {
    when (val response = withContext(Dispatchers.IO) { zalreTecHistory.repository.loadAll() }) {
        is Response.Success<*> -> {
            val (n, ids) = response.data
            // Clearing first makes each successful load replace the lists rather than append to
            // them.
            selectedItems.clear()
            pendingItems.clear()
            selectedItems.addAll(n)
            pendingItems.addAll(ids)
        }
        is Response.Error -> registerFailureInCrashlytics(response.failure, "Databaseviewmodel", "fail fetchRatingValuesMealItems")
    }
}
