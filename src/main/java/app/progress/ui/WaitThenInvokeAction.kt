/*
 * Hides the sheet, suspending while it hides, then runs onComplete; the invoke that takes a scope
 * ignores that scope.
 */
package app.progress.ui
import androidx.compose.material3.SheetState


class WaitThenInvokeAction(private val gate: SheetState, private val onComplete: () -> Unit) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(p1: kotlinx.coroutines.CoroutineScope) = invoke()
    suspend operator fun invoke() {
        gate.hide()
        onComplete()
    }
}
