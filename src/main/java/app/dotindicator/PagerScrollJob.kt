package app.dotindicator

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
/**
 * Job que desplaza la fila del indicador para mantener visible la página actual.
 */
suspend fun PagerScrollJob(state: PagerState, pagerState: LazyListState) {
    val currentPage = state.currentPage
    val visibleItems = pagerState.layoutInfo.visibleItemsInfo
    val visibleCount = visibleItems.size
    // With no visible items there is nothing to align against, so the job returns without
    // scrolling.
    val lastVisible = visibleItems.lastOrNull() ?: return
    val firstVisibleIndex = pagerState.firstVisibleItemIndex

    when {
        // Example: with dots 3..7 visible (five) and page 7, the target is 7 - 5 + 2 = 4.
        currentPage > lastVisible.index - 1 -> {
            // Si la página actual alcanza o supera el último visible, desplazamos hacia adelante
            pagerState.animateScrollToItem(currentPage - visibleCount + 2, 0) // guess: minified f(index, offset) taken as animateScrollToItem
        }
        currentPage <= firstVisibleIndex + 1 -> {
            // Si la página actual no pasa del primero visible + 1, desplazamos hacia atrás
            val target = if (currentPage - 1 < 0) 0 else currentPage - 1
            pagerState.animateScrollToItem(target, 0) // guess: minified f(index, offset) taken as animateScrollToItem
        }
    }
}
