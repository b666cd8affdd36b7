package app.progress.ui

import P0.Z2
import kotlinx.coroutines.CoroutineScope

class ConditionalSuspendAction(
    private val shouldWait: Boolean,
    private val gate: Z2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // When shouldWait is false, this returns at once without touching gate.
        if (shouldWait) {
            gate.b()
        }
    }
}
