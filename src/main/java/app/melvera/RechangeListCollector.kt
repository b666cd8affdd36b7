/*
 * Passes each bottom navigation height emission to a kind-0 RechangeObserver;
 * RechangeViewsCollector wraps that suspending collection as a coroutine-scope block.
 */
package app.melvera

suspend fun RechangeBottomSheet.collectRechangeList() {
    rechangeViewModel.bottomNavHeight.collect(RechangeObserver(this, 0))
}

fun RechangeViewsCollector(sheet: RechangeBottomSheet, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { sheet.collectRechangeList() }
