package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose

import android.util.Log
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.delay

/**
 * Updates [visibilityState], waits 350 ms and then scrolls [listState] back to the
 * first item when [forceScroll] is set or [isAtTopState] holds.
 */
suspend fun ProgressScrollToTopEffect(
    forceScroll: Boolean,
    listState: LazyListState,
    isAtTopState: State<Boolean>,
    visibilityState: MutableState<Boolean>
) {
    // Visibility is set before the delay, so it changes right away while the scroll waits.
    visibilityState.value = forceScroll || !isAtTopState.value
    delay(350)
    when {
        forceScroll -> listState.animateScrollToItem(0)
        // isAtTopState is read again after the 350 ms wait, so a change during the wait decides
        // whether this branch scrolls.
        isAtTopState.value -> {
            Log.d("ProgressTracker", "scrolling to 0")
            listState.animateScrollToItem(0)
        }
    }
}
