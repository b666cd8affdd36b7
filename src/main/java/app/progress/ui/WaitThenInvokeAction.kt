package app.progress.ui

import P0.Z2

class WaitThenInvokeAction(private val gate: Z2, private val onComplete: () -> Unit) {
    suspend operator fun invoke() {
        // If c throws or is cancelled, onComplete is skipped.
        gate.c()
        onComplete()
    }
}
