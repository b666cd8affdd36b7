package search

import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerWidgetUi
import java.text.Normalizer

/**
 * Finds progress widgets by text: a widget matches when one of its keys holds the query, compared
 * without case or accents ("proteina" finds "Proteína"). Results keep the order of [items];
 * widgets in [excluded] are never returned.
 */
class FuzzySearcher(
    private val items: List<ProgressTrackerWidgetUi>,
    private val keys: (ProgressTrackerWidgetUi) -> List<String>,
    private val excluded: List<ProgressTrackerWidgetUi>
) {
    fun search(
        query: String,
        mapper: (ProgressTrackerWidgetUi) -> ProgressTrackerWidgetUi
    ): List<ProgressTrackerWidgetUi> {
        val wanted = normalize(query)
        return items.filter { item ->
            item !in excluded && keys(item).any { normalize(it).contains(wanted) }
        }.map(mapper)
    }

    private fun normalize(text: String): String =
        Normalizer.normalize(text.trim(), Normalizer.Form.NFD).replace(Regex("\\p{M}+"), "").lowercase()
}
