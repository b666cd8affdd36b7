/*
 * Expands the sheet state only when the wait flag is set.
 */
package app.progress.ui
import androidx.compose.material3.SheetState


class ConditionalWaitAction(private val shouldWait: Boolean, private val gate: SheetState) {
    suspend operator fun invoke() {
        if (shouldWait) gate.expand()
    }
}
