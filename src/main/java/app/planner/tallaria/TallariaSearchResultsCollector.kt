/*
 * Emits a TallariaSearchResults into the view model's cancelState. The top-level function of the
 * same name wraps that emit in a CoroutineScope block and ignores its continuation argument.
 */
package app.planner.tallaria

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.TallariaSearchResults

class TallariaSearchResultsCollector(
    private val outer: TallariaLogViewModel,
    private val results: TallariaSearchResults,
) {
    suspend fun collect() {
        outer.cancelState.emit(results)
    }
}

fun TallariaSearchResultsCollector(outer: TallariaLogViewModel, results: TallariaSearchResults, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { TallariaSearchResultsCollector(outer, results).collect() }
