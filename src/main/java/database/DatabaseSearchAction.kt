package database

import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment

/**
 * Positive button of the compare-foods notice: goes on to the search options for [query].
 */
class DatabaseSearchAction(private val fragment: DatabaseFragment, private val query: String, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        fragment.showSearchOptionsDialog(query)
        return Unit
    }
}
