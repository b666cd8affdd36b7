/*
 * Animates the pager to the page held in valueState over 400 ms, then sets that value to null. A
 * null value does nothing, and the clearing waits until the suspending scroll returns.
 */
package app.ui.compose2

import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

private suspend inline fun AnimateAndClearState(
    listState: PagerState,
    valueState: MutableState<Int?>
) {
    valueState.value?.let { value ->
        listState.animateScrollToPage(value, animationSpec = tween(400))
        valueState.value = null
    }
}
