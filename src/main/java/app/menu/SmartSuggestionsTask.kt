package app.menu

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Started for free users only: tells the plan tab (which observes suggestionEvent) that it may
 * offer its suggestions to the signed-in user.
 */
class SmartSuggestionsTask(
    private val viewModel: MenuViewModel,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val user = viewModel.getUser() ?: return
        if (!user.isPremium) {
            viewModel.suggestionEvent.value = user
        }
    }
}
