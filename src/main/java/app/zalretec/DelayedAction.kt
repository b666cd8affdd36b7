/*
 * Returns a coroutine block that waits 250 ms, hides the sheet, then calls onFinished.
 */
package app.zalretec

import kotlinx.coroutines.delay
import androidx.compose.material3.SheetState

fun DelayedAction(
    scrollState: SheetState,
    onFinished:() -> Unit
): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
    delay(250)
    scrollState.hide()
    onFinished()
}
