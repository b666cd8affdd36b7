package app.callbacks5

import androidx.compose.foundation.pager.PagerState

/**
 * Suspends until the pager's animated scroll to the given page finishes.
 */
suspend fun IndexedSuspendJob(index: Int, state: PagerState) {
    // 6 marks the trailing arguments as defaulted.
    state.animateScrollToPage(index)
}

fun IndexedSuspendJob(index: Int, continuation: kotlin.coroutines.Continuation<*>?, state: PagerState): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { IndexedSuspendJob(index, state) }
