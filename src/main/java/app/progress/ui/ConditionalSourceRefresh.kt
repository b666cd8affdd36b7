package app.progress.ui

import P0.Z2
import kotlinx.coroutines.CoroutineScope

/**
 * Calls [Z2.b] when [labels] is true and [Z2.c] otherwise.
 */
class ConditionalSourceRefresh(
    private val labels: Boolean,
    private val archivedSources: Z2,
) : suspend CoroutineScope.() -> Unit {
    /**
     * The scope argument is unused, and exactly one of the two calls runs each time.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        if (labels) {
            archivedSources.b()
        } else {
            archivedSources.c()
        }
    }
}
