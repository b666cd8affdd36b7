/*
 * Suspending block that, if the flag is true when it starts, waits 50 ms and then passes a new
 * NotificationAnimationBuilder to the transform, without checking the flag again.
 */
package app.ui.compose2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedPanelCoroutine(
    private val shouldTransform: MutableState<Boolean>,
    private val panelTransform: (NotificationAnimationBuilder) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        if (!shouldTransform.value) {
            return
        }
        delay(50L)
        panelTransform(NotificationAnimationBuilder())
    }
}
