/*
 * Same as DelayedAction: wait 250 ms, hide the sheet, and only then call onFinished.
 */
package app.zalretec

import kotlinx.coroutines.delay
import androidx.compose.material3.SheetState

fun DelayedActionAlt(
    scrollState: SheetState,
    onFinished:() -> Unit,
): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
    delay(250)
    scrollState.hide()
    onFinished()
}
