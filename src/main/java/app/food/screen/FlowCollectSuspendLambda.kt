package app.food.screen

import kotlinx.coroutines.CoroutineScope

class FlowCollectSuspendLambda(
    private val flow: P0.Z2
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is unused; this only calls c() on the flow.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        flow.c()
    }
}
