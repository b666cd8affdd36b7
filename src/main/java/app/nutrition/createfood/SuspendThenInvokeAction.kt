package app.nutrition.createfood

import P0.Z2
import kotlinx.coroutines.CoroutineScope

internal fun SuspendThenInvokeAction(
    trigger: Z2,
    onComplete: () -> Unit
): suspend CoroutineScope.() -> Unit {
    return SuspendThenInvokeAction@{
        // onComplete runs only after c() returns, and is skipped if it throws.
        trigger.c()
        onComplete()
    }
}
