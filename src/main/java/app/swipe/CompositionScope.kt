package app.swipe

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.RememberObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

// Public stand-ins for Compose runtime's internal pair behind rememberCoroutineScope, which
// SwipeModifier (hand-driven Compose) remembers directly.

/**
 * A scope for work started from the composition: the composer's apply context (its dispatcher)
 * with a Job of its own, plus [coroutineContext] (which must not carry a Job).
 */
@OptIn(InternalComposeApi::class)
fun createCompositionCoroutineScope(coroutineContext: CoroutineContext, composer: Composer): CoroutineScope {
    require(coroutineContext[Job] == null) { "A Job must not be passed to a composition scope" }
    val applyContext = composer.applyCoroutineContext
    return CoroutineScope(applyContext + Job(applyContext[Job]) + coroutineContext)
}

/** Remembered holder of [coroutineScope]: cancels it when it leaves the composition. */
class CompositionScopedCoroutineScopeCanceller(val coroutineScope: CoroutineScope) : RememberObserver {
    override fun onRemembered() {}

    override fun onForgotten() {
        coroutineScope.cancel("The coroutine scope left the composition")
    }

    override fun onAbandoned() {
        coroutineScope.cancel("The coroutine scope left the composition")
    }
}
