/*
 * Passes every UI event from the view model to a DatabaseObserverCollector bound to this fragment.
 */
package app.database.tab

import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment

suspend fun DatabaseFragment.observeUiEventFlow() {
    viewModel.uiEventFlow.collect(DatabaseObserverCollector(this, 5))
}
