package app.menu

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Reloads the user's document when the menu starts (MenuViewModel.loadNetworkApi, on IO). */
class PendingIntentContinuation(
    private val viewModel: MenuViewModel,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadNetworkApi()
    }
}
