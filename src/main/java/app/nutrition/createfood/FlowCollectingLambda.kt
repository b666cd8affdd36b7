package app.nutrition.createfood

import P0.Z2
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend block whose only step is the c() call. The scope argument is unused.
 */
class FlowCollectingLambda(
    private val sheetState: Z2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.c()
    }
}
