package app.progress.ui

import f0.G0_2
import kotlinx.coroutines.CoroutineScope

class NextStepCoroutine(
    private val stepper: u0.H_2,
    private val onStep: G0_2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Target is the current value plus one; no upper limit is applied here.
        val next = (stepper.d.g as T0.j0_2).g() + 1
        stepper.g(next, onStep)
    }
}
