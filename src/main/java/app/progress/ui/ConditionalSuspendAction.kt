package app.progress.ui

import P0.Z2

class ConditionalSuspendAction(
    private val shouldWait: Boolean,
    private val gate: Z2
) : suspend (im.B) -> Unit {
    override suspend fun invoke(scope: im.B) {
        // When shouldWait is false, this returns at once without touching gate.
        if (shouldWait) {
            gate.b()
        }
    }
}
