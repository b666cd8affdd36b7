package app.plan2

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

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
                val isSharePage = profileViewModel.p() == limit && !profileViewModel.k.b()
                val scrollRequestValue = (scrollRequest as MutableState<*>).value as Int?
                if (scrollRequestValue != null && isSharePage) {
                    val listState = target as LazyListState
                    // Jumps to the requested index at offset 0; a null request does nothing.
                    listState.f(scrollRequestValue, 0)
                }
            }
            else -> {
                val counter = viewModel as kotlin.jvm.internal.Ref.IntRef
                counter.element++
                val collector = target as lm.l<Any?>
                // Counts emissions: with limit 3 the first two go straight to the collector, and
                // from the third on each goes through lm.u_2.c.
                if (counter.element < limit) {
                    collector.emit(value)
                } else {
                    lm.u_2.c(collector, value, scrollRequest)
                }
            }
        }
    }
}
