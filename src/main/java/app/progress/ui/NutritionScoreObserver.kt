package app.progress.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import java.time.LocalDate
import kotlinx.coroutines.flow.collectLatest

class NutritionScoreObserver(
    private val pageDates: List<LocalDate>,
    private val pager: PagerState,
    private val secondPager: PagerState
) {
    // Keeps the second pager in step with the page shown by the observed pager.
    suspend fun observe() {
        // snapshotFlow emits only when currentPage changes, and collectLatest cancels a running
        // sync when a newer page arrives. The pagers are passed swapped, so the early-return check
        // is against the second pager.
        snapshotFlow { pager.currentPage }
            .collectLatest { page ->
                NutritionScoreCollector(pageDates, secondPager, pager).collect(page)
            }
    }
}
