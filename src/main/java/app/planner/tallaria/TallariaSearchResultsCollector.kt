package app.planner.tallaria

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.TallariaSearchResults

class TallariaSearchResultsCollector(
    private val outer: TallariaLogViewModel,
    private val results: TallariaSearchResults,
) {
    /**
     * Forwards the results to cancelState. The emit may suspend the caller.
     */
    suspend fun collect() {
        outer.cancelState.emit(results)
    }
}
