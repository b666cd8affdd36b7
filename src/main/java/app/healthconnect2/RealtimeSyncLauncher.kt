/*
 * Runs DailyRecordsSyncJob on the IO dispatcher as a child of a producer scope, then suspends
 * until the channel closes and cancels that scope, which stops the job too.
 */
package app.healthconnect2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch

class RealtimeSyncLauncher(val repository: MealRepository) {
    suspend fun ProducerScope<*>.launchRealtimeSync() {
        launch(Dispatchers.IO) {
            DailyRecordsSyncJob(repository, this@launchRealtimeSync, null).sync()
        }
        awaitClose {
            cancel()
        }
    }
}
