package app.nutrition.createfood

import P0.Z2
import kotlinx.coroutines.CoroutineScope

internal fun DelayedSuspendAction(enabled: Boolean, source: Z2): suspend CoroutineScope.() -> Unit =
    DelayedSuspendAction@{
        // When disabled, the coroutine body does nothing and returns at once.
        if (enabled) {
            source.f()
        }
    }
