/*
 * Waits for scroll-to-water-section events, and on each one scrolls the list to the requested item
 * when the pager sits idle on page mealId.
 */
package app.plan2

import android.util.Log
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

class WaterSectionScrollEffect(
    private val scrollEvents: kotlinx.coroutines.flow.Flow<Unit>?,
    private val viewModel: PagerState,
    private val mealId: Int,
    private val listState: LazyListState,
    private val scrollRequest: MutableState<Int?>
) {
    suspend fun observe() {
        Log.d("PlanScreen", "launch effect scrollToWaterSectionEvent")
        // With no event flow there is nothing to wait for, so the effect ends at once.
        val source = scrollEvents ?: return
        source.collect(WaterSectionScrollCollector(
            mealId,
            0,
            viewModel,
            listState,
            scrollRequest
        ))
    }
}
