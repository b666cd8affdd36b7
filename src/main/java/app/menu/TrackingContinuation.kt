package app.menu

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Follows the session's data migration while the menu lives (collectStateCoroutine): a finished
 * migration clears the loading state, a failed one is shown as the failure.
 */
class TrackingContinuation(
    private val viewModel: MenuViewModel,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        collectStateCoroutine(viewModel)
    }
}
