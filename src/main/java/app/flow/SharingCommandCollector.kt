@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.StartedWhileSubscribed

// Emits START while there are subscribers; otherwise STOP after the stop timeout,
// and STOP_AND_RESET_REPLAY_CACHE after the replay expiration.
private class SharingCommandCollector(private val config: StartedWhileSubscribed) :
    suspend (FlowCollector<SharingCommand>, Int) -> Unit {

    override suspend fun invoke(currentCollector: FlowCollector<SharingCommand>, subscriptionCount: Int) {
        if (subscriptionCount > 0) {
            currentCollector.emit(SharingCommand.START)
            return
        }
        // STOP follows stopTimeout ms after the count is seen at zero, for example 5000 ms for a
        // 5000 timeout.
        delay(config.stopTimeout)
        currentCollector.emit(SharingCommand.STOP)
        // With the default Long.MAX_VALUE expiration the reset command is, in practice, never reached.
        delay(config.replayExpiration)
        currentCollector.emit(SharingCommand.STOP_AND_RESET_REPLAY_CACHE)
    }
}
