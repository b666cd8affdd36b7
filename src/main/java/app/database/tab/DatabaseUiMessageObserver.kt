/*
 * Passes every UI message from the view model to a DatabaseObserverCollector bound to this
 * fragment.
 */
package app.database.tab

import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment

suspend fun DatabaseFragment.observeUiMessageFlow() {
    viewModel.uiMessageFlow.collect(DatabaseObserverCollector(this, 6))
}
