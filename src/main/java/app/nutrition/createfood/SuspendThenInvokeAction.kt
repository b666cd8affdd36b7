/*
 * Returns a coroutine block that hides the sheet, then runs onComplete once hide returns.
 */
package app.nutrition.createfood

import kotlinx.coroutines.CoroutineScope
import androidx.compose.material3.SheetState

internal fun SuspendThenInvokeAction(
    trigger: SheetState,
    onComplete: () -> Unit
): suspend CoroutineScope.() -> Unit {
    return SuspendThenInvokeAction@{
        trigger.hide()
        onComplete()
    }
}
