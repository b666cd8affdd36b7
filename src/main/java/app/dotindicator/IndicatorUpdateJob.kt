package app.dotindicator

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import app.flow.u_2
import paging.PageCollector

/**
 * Recolecta los cambios del pager con una espera de 2500 ms.
 */
suspend fun IndicatorUpdateJob(state: PagerState, page: Int) {
    // snapshotFlow emits whenever a snapshot change alters currentPage, and skips a read that
    // equals the last emitted value.
    val pageFlow = snapshotFlow { state.currentPage }
    val timedFlow = u_2.l(WrappedFlow(pageFlow, 0), 2500L)

    timedFlow.collect(PageCollector(state, page, 1))
}
