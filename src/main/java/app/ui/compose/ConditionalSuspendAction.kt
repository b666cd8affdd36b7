package app.ui.compose

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend lambda that shows the sheet when requested
 */
class ConditionalSuspendAction(private val shouldShow: Boolean, private val sheetState: SheetState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The flag is fixed at construction. When it is false, the sheet is never touched.
        if (shouldShow) {
            sheetState.show()
        }
    }
}
