/*
 * Loads the current user and, for premium users, turns on the real-time daily record flag and
 * hands a SnapshotListener to the body measures query, then waits in awaitClose2.
 */
package app.healthconnect2

import app.flows.awaitClose2
import kotlinx.coroutines.cancel

class UserBodyMeasuresSync(private val manager: DailyRecordSyncManager) {
    suspend fun run(scope: km.v_2<List<UserBodyMeasures?>>) {
        val model = manager.userStore.fetchUser()
        // Without a user the scope is cancelled and the method returns before any query is built
        // or awaitClose2 is reached.
        if (model == null) {
            scope.cancel(null)
            return
        }
        val bodyMeasuresQuery = manager.userServices.fetchUserBodyMeasuresPath(model.id)
        // Non-premium users get neither the preference flag nor a listener, but still reach
        // awaitClose2 below.
        if (model.isPremium) {
            manager.preferences.prefs.edit().putBoolean("IS_DAILY_RECORDS_REAL_TIME_ACTIVATED", true).apply()
            bodyMeasuresQuery.a(SnapshotListener(scope, model, manager, 0))
        }
        val onClose = GetDailyRecordsMapContinuation(scope, 0)
        awaitClose2(scope, onClose)
    }
}
