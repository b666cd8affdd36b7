package ui

import P0.Z2
import kotlinx.coroutines.CoroutineScope

/**
 * Exactly one of the two source calls runs, chosen by the flag.
 */
class SyncWeightSuspend(
    private val useHealthConnect: Boolean,
    private val source: Z2,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (useHealthConnect) {
            source.b()
        } else {
            source.c()
        }
    }
}
