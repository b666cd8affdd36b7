/*
 * Collects the fragment's fragment-level selection flow, handing every value to
 * DatabaseEventCollector with kind 2.
 */
package app.database.tab

import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment

suspend fun collectSecondFlow(fragment: DatabaseFragment) {
    fragment.databaseViewModel.multipleProductsFragmentSelection
        .collect(DatabaseEventCollector(fragment, 2))
}
