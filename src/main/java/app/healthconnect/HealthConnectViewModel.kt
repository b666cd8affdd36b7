package app.healthconnect

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.records.HeightRecord
import androidx.health.connect.client.records.HydrationRecord
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.units.Length
import androidx.health.connect.client.units.Volume
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.dataStore.dataClass.HealthConnectPrefs
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * Health Connect state for the menu and the Health Connect settings screen: the settings
 * switches, whether the app holds the permissions it asks for, and the exports to Health Connect.
 * Where Health Connect is not installed (or not supported) the client is null: permission checks
 * then report false / an error and nothing is read or written.
 */
class HealthConnectViewModel(application: Application) : AndroidViewModel(application) {

    private val prefsStore = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private val client: HealthConnectClient? by lazy {
        try {
            if (HealthConnectClient.getSdkStatus(application) == HealthConnectClient.SDK_AVAILABLE) {
                HealthConnectClient.getOrCreate(application)
            } else {
                null
            }
        } catch (e: Exception) {
            Log.e("HealthConnect", "Error al conectar con el servicio", e)
            null
        }
    }

    private val _healthConnectPrefs = MutableStateFlow(readPrefs())
    val healthConnectPrefs: StateFlow<HealthConnectPrefs> = _healthConnectPrefs.asStateFlow()

    private val _hasPermissions = MutableStateFlow(false)
    val hasPermissions: StateFlow<Boolean> = _hasPermissions.asStateFlow()

    /**
     * The day record waiting to be exported; the settings screen exports every new value.
     */
    private val _dailyRecord = MutableStateFlow<DailyRecord?>(null)
    val dailyRecord: StateFlow<DailyRecord?> = _dailyRecord.asStateFlow()

    init {
        viewModelScope.launch { refreshPermissions() }
    }

    /**
     * Emits true when every permission of HealthConnectDataTypes.basicTypes is granted.
     */
    fun permissionResult(): LiveData<Boolean> = liveData(Dispatchers.IO) {
        emit(refreshPermissions())
    }

    /**
     * Success with the granted permissions while Health Connect can be reached, so the caller may
     * request the missing ones. Error(HealthConnectError) when it is absent or fails.
     */
    fun syncResult(): LiveData<Response<Set<String>>> = liveData(Dispatchers.IO) {
        val healthClient = client
        if (healthClient == null) {
            emit(Response.Error(Failure.HealthConnectError("Health Connect not available")))
            return@liveData
        }
        try {
            emit(Response.Success(healthClient.permissionController.getGrantedPermissions()))
        } catch (e: Exception) {
            Log.e("HealthConnect", "Error al conectar con el servicio", e)
            emit(Response.Error(Failure.HealthConnectError(e.message ?: "")))
        }
    }

    /**
     * Emits whether Health Connect is available on the device.
     */
    fun permissionState(): LiveData<Boolean> = liveData(Dispatchers.IO) {
        emit(client != null)
    }

    suspend fun getLastSyncTime(): Long? {
        val time = prefsStore.getLong(KEY_LAST_SYNC, -1L)
        return if (time < 0L) null else time
    }

    fun updateHealthConnectPrefs(prefs: HealthConnectPrefs) {
        prefsStore.edit()
            .putBoolean("exportWeight", prefs.exportWeight)
            .putBoolean("importWeight", prefs.importWeight)
            .putBoolean("exportBodyFat", prefs.exportBodyFat)
            .putBoolean("importBodyFat", prefs.importBodyFat)
            .putBoolean("syncHeight", prefs.syncHeight)
            .putBoolean("syncSteps", prefs.syncSteps)
            .putBoolean("syncExercises", prefs.syncExercises)
            .putBoolean("syncSleep", prefs.syncSleep)
            .putBoolean("syncNutrition", prefs.syncNutrition)
            .putBoolean("syncWater", prefs.syncWater)
            .putBoolean("syncCalories", prefs.syncCalories)
            .apply()
        _healthConnectPrefs.value = prefs
        viewModelScope.launch { refreshPermissions() }
    }

    /**
     * Writes the user's height when height sync is on, then stamps the sync time.
     */
    fun syncWithHealthConnect(activity: Activity?, user: User, prefs: HealthConnectPrefs, lastSyncTime: Long?) {
        viewModelScope.launch(Dispatchers.IO) {
            val healthClient = client ?: return@launch
            try {
                if (prefs.syncHeight && user.height > 0.0) {
                    healthClient.insertRecords(
                        listOf(
                            HeightRecord(
                                Instant.now(),
                                ZonedDateTime.now().offset,
                                Length.meters(user.height / 100.0),
                                Metadata.manualEntry()
                            )
                        )
                    )
                }
                prefsStore.edit().putLong(KEY_LAST_SYNC, System.currentTimeMillis()).apply()
            } catch (e: Exception) {
                Log.e("HealthConnect", "sync failed (last sync $lastSyncTime)", e)
            }
        }
    }

    /**
     * Writes the record's water intake for its day when water sync is on.
     */
    fun exportDailyRecord(activity: Activity?, record: DailyRecord) {
        viewModelScope.launch(Dispatchers.IO) {
            val healthClient = client ?: return@launch
            if (!healthConnectPrefs.value.syncWater) return@launch
            val water = record.waterProgress
            val ml = water.consumedNumberOfContainers * water.containerVolumeInMl
            if (ml <= 0.0) return@launch
            try {
                val zone = ZoneId.systemDefault()
                val start = record.registrationDate.toInstant().atZone(zone).toLocalDate().atStartOfDay(zone)
                val end = start.plusDays(1).minusSeconds(1)
                healthClient.insertRecords(
                    listOf(
                        HydrationRecord(
                            start.toInstant(), start.offset,
                            end.toInstant(), end.offset,
                            Volume.milliliters(ml),
                            Metadata.manualEntry()
                        )
                    )
                )
            } catch (e: Exception) {
                Log.e("HealthConnect", "export failed", e)
            }
        }
    }

    private suspend fun refreshPermissions(): Boolean {
        val healthClient = client
        val granted = if (healthClient == null) {
            false
        } else {
            try {
                healthClient.permissionController.getGrantedPermissions()
                    .containsAll(HealthConnectDataTypes.basicTypes)
            } catch (e: Exception) {
                Log.e("HealthConnect", "Error al conectar con el servicio", e)
                false
            }
        }
        _hasPermissions.value = granted
        return granted
    }

    private fun readPrefs(): HealthConnectPrefs = HealthConnectPrefs(
        exportWeight = prefsStore.getBoolean("exportWeight", false),
        importWeight = prefsStore.getBoolean("importWeight", false),
        exportBodyFat = prefsStore.getBoolean("exportBodyFat", false),
        importBodyFat = prefsStore.getBoolean("importBodyFat", false),
        syncHeight = prefsStore.getBoolean("syncHeight", false),
        syncSteps = prefsStore.getBoolean("syncSteps", false),
        syncExercises = prefsStore.getBoolean("syncExercises", false),
        syncSleep = prefsStore.getBoolean("syncSleep", false),
        syncNutrition = prefsStore.getBoolean("syncNutrition", false),
        syncWater = prefsStore.getBoolean("syncWater", false),
        syncCalories = prefsStore.getBoolean("syncCalories", false),
    )

    companion object {
        private const val PREFS_NAME = "health_connect_prefs"
        private const val KEY_LAST_SYNC = "lastSyncTime"
    }
}
