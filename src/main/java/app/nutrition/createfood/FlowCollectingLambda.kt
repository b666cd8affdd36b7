/*
 * Suspend block that hides the sheet and suspends until SheetState.hide() returns.
 */
package app.nutrition.createfood

import kotlinx.coroutines.CoroutineScope
import androidx.compose.material3.SheetState

class FlowCollectingLambda(
    private val sheetState: SheetState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.hide()
    }
}
