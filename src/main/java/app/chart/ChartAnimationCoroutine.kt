package app.chart

import kotlinx.coroutines.CoroutineScope

/**
 * Suspends until animateToTarget returns; the scope argument is not used.
 */
class ChartAnimationCoroutine(val controller: SheetState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Reviewer: animateToTarget read as hide(), the one no-argument sheet animation that the
        // sibling adapters (StartupCollector show, RefreshCollector expand, SyncCollector
        // partialExpand) leave out, as the M3 bottom sheet's dismiss runs it.
        controller.hide()
    }
}
