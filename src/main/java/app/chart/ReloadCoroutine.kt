package app.chart

import kotlinx.coroutines.CoroutineScope

class ReloadCoroutine(private val controller: ImageController) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Delegates the whole body to collectUpdates; the passed scope is not used.
        ImageController.collectUpdates(controller)
    }
}
