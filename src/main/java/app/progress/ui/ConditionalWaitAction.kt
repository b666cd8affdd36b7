package app.progress.ui

import P0.Z2

class ConditionalWaitAction(private val shouldWait: Boolean, private val gate: Z2) {
    suspend operator fun invoke() {
        // When shouldWait is false, this returns at once without touching gate.
        if (shouldWait) gate.b()
    }
}
