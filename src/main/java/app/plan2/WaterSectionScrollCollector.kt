@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.plan2

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

class WaterSectionScrollCollector(
    private val limit: Int,
    private val mode: Int,
    private val viewModel: Any,
    private val target: Any,
    private val scrollRequest: Any
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val profileViewModel = viewModel as PagerState
                // Scrolls only when the page equals limit and k.b() is false.
                // Guess: minified p() is currentPage and k.b() isScrollInProgress.
                val isSharePage = profileViewModel.currentPage == limit && !profileViewModel.isScrollInProgress
                val scrollRequestValue = (scrollRequest as MutableState<*>).value as Int?
                if (scrollRequestValue != null && isSharePage) {
                    val listState = target as LazyListState
                    // Jumps to the requested index at offset 0; a null request does nothing.
                    listState.scrollToItem(scrollRequestValue, 0)
                }
            }
            else -> {
                val counter = viewModel as kotlin.jvm.internal.Ref.IntRef
                counter.element++
                val collector = target as FlowCollector<Any?>
                // Counts emissions: with limit 3 the first two go straight to the collector, and
                // from the third on each goes through lm.u_2.c.
                if (counter.element < limit) {
                    collector.emit(value)
                } else {
                    collector.emitAbort(value, scrollRequest)
                }
            }
        }
    }
}

/**
 * The last value a take-style count lets through: emitted, then the collection is ended with
 * AbortFlowException owned by [ownershipMarker] (as kotlinx.coroutines' take does; lm.u_2.c in the
 * minified build).
 */
private suspend fun FlowCollector<Any?>.emitAbort(value: Any?, ownershipMarker: Any) {
    emit(value)
    throw AbortFlowException(ownershipMarker)
}
