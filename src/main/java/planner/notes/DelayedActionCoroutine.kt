package planner.notes

import androidx.compose.material3.SheetState
import kotlinx.coroutines.android.awaitFrame

/** Oculta la hoja, espera al siguiente frame y ejecuta [onDone]. */
internal class DelayedActionCoroutine(
    private val repository: SheetState,
    private val onDone: () -> Unit,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(p1: kotlinx.coroutines.CoroutineScope) = run()
    /**
     * The frame wait lets the hidden sheet draw before onDone runs.
     */
    suspend fun run() {
        repository.hide()
        awaitFrame()
        onDone()
    }
}
