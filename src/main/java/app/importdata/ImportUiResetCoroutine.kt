/*
 * Clears the import screen's add-files loading flag, callable directly or as a coroutine body
 * taking a scope and continuation.
 */
package app.importdata

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/** Launched as a coroutine block by ImportDataViewModel.clearSelection (the continuation is unused). */
class ImportUiResetCoroutine(
    private val viewModel: ImportDataViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>? = null,
) : (CoroutineScope, kotlin.coroutines.Continuation<Unit>) -> Any? {
    operator fun invoke() {
        // A null state stays null, so nothing is reset before a state exists.
        viewModel._uiState.update {
            it?.copy(isLoadingAddFiles = false)
        }
    }

    override fun invoke(scope: CoroutineScope, continuation: kotlin.coroutines.Continuation<Unit>): Any? {
        invoke()
        return Unit
    }
}
