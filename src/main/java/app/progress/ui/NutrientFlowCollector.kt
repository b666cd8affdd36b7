/*
 * Makes the linked pager follow each new current page of the watched pager.
 */
package app.progress.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import nutrition.cards.NutrientTab

class NutrientFlowCollector(
    private val items: List<NutrientTab>,
    private val pagerState: PagerState,
    private val linkedPagerState: PagerState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val relevantScrollStates = snapshotFlow { pagerState.currentPage }
        // The linked pager is passed as the primary, so a page it already shows skips both
        // scrolls.
        val job =
            NutrientAnimationJob(
                items,
                linkedPagerState,
                pagerState,
            )
        // collectLatest cancels a running scroll when the page changes again, so only the newest
        // page is animated to the end.
        relevantScrollStates.collectLatest(job)
    }
}
