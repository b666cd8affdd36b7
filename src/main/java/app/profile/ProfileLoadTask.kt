package app.profile

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Loads the profile's subscription count when the menu starts.
 */
class ProfileLoadTask(
    private val viewModel: ProfileViewModel,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadSubscriptions()
    }
}
