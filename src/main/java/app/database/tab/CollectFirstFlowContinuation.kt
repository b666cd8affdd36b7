/*
 * Collects the fragment's bottom-sheet selection flow, handing every value to
 * DatabaseEventCollector with kind 1.
 */
package app.database.tab

import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment

suspend fun collectFirstFlow(fragment: DatabaseFragment) {
    fragment.databaseViewModel.multipleProductsBottomsheetSelection
        .collect(DatabaseEventCollector(fragment, 1))
}
