package app.auth

import android.util.Log
import app.logs.CrashLogger
import app.network.ApiService
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.HealthConnectDataResponse
import javax.inject.Inject

/**
 * The Health Connect check the menu runs from the splash or right after the user grants the
 * permissions: the weights are read again ([force] reads the last 30 days) and what the menu shows
 * for them is returned. [source] names where the check was started from, for the log.
 */
class DeviceInfo @Inject constructor(
    private val weightSync: CrashLogger,
    private val apiService: ApiService,
) {
    suspend fun check(source: String, force: Boolean): Response<HealthConnectDataResponse> {
        Log.d("HealthConnect", "check from $source (force=$force)")
        weightSync.sync(force)
        return apiService.fetchHealthConnectData()
    }
}
