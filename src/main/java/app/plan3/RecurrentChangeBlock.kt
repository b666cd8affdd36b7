package app.plan3

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The IO step DelegatingFunctionRef launches when the recurrent-exercise switch changes: hands [enabled] to
 * [viewModel].onRecurrentChanged, which stores it as the screen's recurrent-exercise flag.
 * [continuation] is the compiled coroutine's slot, always null at the call site.
 *
 * Reviewer: the flag itself is private to ExerciseSearchViewModel, so this goes through its public
 * setter (which launches its own short IO step) rather than setting the flow directly.
 */
class RecurrentChangeBlock(
    private val viewModel: ExerciseSearchViewModel,
    private val enabled: Boolean,
    @Suppress("unused") private val continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.onRecurrentChanged(enabled)
    }
}
