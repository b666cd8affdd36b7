package ui

import f0.e_2
import u0.H_2
import androidx.compose.foundation.pager.PagerState

// Scrolls the pager to the given page with a 200 ms tween.
suspend fun EmitPageCoroutine(pager: PagerState, page: Int) {
    // A 200 ms tween that starts without delay.
    val animationSpec = e_2.s(200, 0, null, 6)
    H_2.g(pager, page, animationSpec, 2)
}
