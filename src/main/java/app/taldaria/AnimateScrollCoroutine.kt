/*
 * Animates the pager to the page index held in the given mutable int state over a 300 ms tween.
 */
package app.taldaria

import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState

private suspend fun animateScroll(
    lazyState: PagerState,
    targetPosition: MutableIntState,
) {
    lazyState.animateScrollToPage(targetPosition.intValue, animationSpec = tween(300))
}
