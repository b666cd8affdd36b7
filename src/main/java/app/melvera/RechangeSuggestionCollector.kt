/*
 * Passes each filter-count emission to a kind-1 RechangeObserver, which updates the badges;
 * RechangeFilterCollector wraps this as a coroutine-scope block.
 */
package app.melvera

suspend fun RechangeBottomSheet.collectRechangeSuggestions() {
    rechangeViewModel.filterCount.collect(RechangeObserver(this, 1))
}

fun RechangeFilterCollector(sheet: RechangeBottomSheet, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { sheet.collectRechangeSuggestions() }
