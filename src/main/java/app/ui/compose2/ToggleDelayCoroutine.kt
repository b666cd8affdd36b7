/*
 * Suspending block that shows the view only while the keyboard is closed, then after 350 ms
 * scrolls the list to its first item if the view was visible when the block was created or the
 * keyboard is open.
 */
package app.ui.compose2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import androidx.compose.foundation.lazy.LazyListState

class ToggleDelayCoroutine(
    private val currentVisible: Boolean,
    private val lazyListState: LazyListState,
    private val isKeyboardOpen: State<Boolean>,
    private val isVisible: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        isVisible.value = !isKeyboardOpen.value
        delay(350L)
        // The keyboard state is read again after the delay, so opening the keyboard during the
        // wait still leads to the scroll.
        if (currentVisible || isKeyboardOpen.value) {
            // r0.z_2.j(state, 0) in the minified code; taken as LazyListState.scrollToItem (guess: could be the animated form).
            lazyListState.scrollToItem(0)
        }
    }
}
