/*
 * Returns a coroutine block that shows the sheet only when enabled and otherwise does nothing.
 */
package app.nutrition.createfood

import kotlinx.coroutines.CoroutineScope
import androidx.compose.material3.SheetState

internal fun DelayedSuspendAction(enabled: Boolean, source: SheetState): suspend CoroutineScope.() -> Unit =
    DelayedSuspendAction@{
        if (enabled) {
            source.show()
        }
    }
