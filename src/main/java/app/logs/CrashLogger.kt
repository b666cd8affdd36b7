package app.logs

import android.content.Context
import android.util.Log
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.WeightRecord
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.time.TimeRangeFilter
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Instant
import java.time.temporal.ChronoUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Reads the weights written to Health Connect since the last sync. The newest one waits in
 * [pendingWeightKg] until the menu takes it (MenuViewModel's Health Connect fetch). Nothing
 * happens where Health Connect is missing or weight reading is not granted.
 */
@Singleton
class CrashLogger @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    private val prefs = context.getSharedPreferences("health_connect_weight_sync", Context.MODE_PRIVATE)

    /** The newest weight read and not yet taken, in kilograms. */
    @Volatile
    var pendingWeightKg: Double? = null
        private set

    /** Returns the pending weight and clears it. */
    fun takePendingWeight(): Double? = pendingWeightKg.also { pendingWeightKg = null }

    /**
     * Reads weights since the last sync; [force] reads the last 30 days again.
     */
    suspend fun sync(force: Boolean) {
        try {
            if (HealthConnectClient.getSdkStatus(context) != HealthConnectClient.SDK_AVAILABLE) return
            val client = HealthConnectClient.getOrCreate(context)
            val granted = client.permissionController.getGrantedPermissions()
            if (HealthPermission.getReadPermission(WeightRecord::class) !in granted) return

            val now = Instant.now()
            val lastSync = prefs.getLong(KEY_LAST_SYNC, 0L)
            val from = if (force || lastSync == 0L) now.minus(30, ChronoUnit.DAYS) else Instant.ofEpochMilli(lastSync)
            val records = client.readRecords(
                ReadRecordsRequest(WeightRecord::class, TimeRangeFilter.between(from, now))
            ).records
            records.maxByOrNull { it.time }?.let { pendingWeightKg = it.weight.inKilograms }
            prefs.edit().putLong(KEY_LAST_SYNC, now.toEpochMilli()).apply()
        } catch (e: Exception) {
            Log.e("HealthConnectWeight", "sync failed", e)
        }
    }

    suspend fun execute(force: Boolean) = sync(force)

    companion object {
        private const val KEY_LAST_SYNC = "lastWeightSync"
    }
}
