package app.nutrition.createfood

import P0.Z2
import kotlinx.coroutines.CoroutineScope

class FocusRequestCoroutine(
    private val enabled: Boolean,
    private val focusRequester: Z2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The requester is called only when enabled. Otherwise the coroutine completes without
        // doing anything.
        if (enabled) {
            focusRequester.f()
        }
    }
}
