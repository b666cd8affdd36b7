/*
 * A suspend function object that hides the given sheet when run and ignores the scope it receives.
 */
package app.food.screen

import kotlinx.coroutines.CoroutineScope
import androidx.compose.material3.SheetState

class FlowCollectSuspendLambda(
    private val flow: SheetState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        flow.hide()
    }
}
