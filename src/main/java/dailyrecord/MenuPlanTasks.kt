package dailyrecord

import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.WeightRecord
import androidx.lifecycle.LiveDataScope
import app.healthconnect.UserSession
import app.plan.PlanViewModel
import app.plan.StreaksUpdater
import kotlinx.coroutines.CoroutineScope

/**
 * The menu's first-sync check (MenuActivityCollector kind 3, observed by MenuObserver2 kind 1):
 * true when Health Connect is available and the app may read weights, so the menu fetches the
 * Health Connect data; false otherwise, so the menu validates the permissions of users who sync.
 */
fun PlanDataBlock(viewModel: PlanViewModel, continuation: Any?): suspend LiveDataScope<Boolean>.() -> Unit = {
    val granted = try {
        HealthConnectClient.getSdkStatus(viewModel.context) == HealthConnectClient.SDK_AVAILABLE &&
            HealthPermission.getReadPermission(WeightRecord::class) in
            HealthConnectClient.getOrCreate(viewModel.context).permissionController.getGrantedPermissions()
    } catch (e: Exception) {
        false
    }
    emit(granted)
}

/** The record sync the menu starts when the day changes online: the selected day is read again. */
fun RecordSyncTask(viewModel: PlanViewModel, continuation: Any?): suspend CoroutineScope.() -> Unit = {
    viewModel.refreshDailyRecord()
}

/** The streak update the menu runs when the streak banner shows: the loaded user's streaks. */
fun StreakUpdateTask(viewModel: PlanViewModel, continuation: Any?): suspend CoroutineScope.() -> Unit = {
    UserSession.user?.let { StreaksUpdater(viewModel, it).run() }
}
