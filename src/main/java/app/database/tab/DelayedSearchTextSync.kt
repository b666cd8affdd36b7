/*
 * Waits 300 ms, then copies the view model's search query into the search field. The binding must
 * still be non-null at that point.
 */
package app.database.tab

import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment
import kotlinx.coroutines.delay

class DelayedSearchTextSync(private val fragment: DatabaseFragment) {

    suspend fun run() {
        delay(300)

        val binding = fragment.binding!!

        val searchEditText = binding.searchEditText
        val query = fragment.databaseViewModel.searchQuery

        // Set the text without triggering the search watcher
        val watcher = fragment.searchTextWatcher
        if (watcher != null) {
            searchEditText.removeTextChangedListener(watcher)
        }
        searchEditText.setText(query)
        // The watcher is put back after setText so that later typing still triggers searches.
        if (watcher != null) {
            searchEditText.addTextChangedListener(watcher)
        }
    }
}
