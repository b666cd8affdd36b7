/*
 * Reports granted when every requested permission is already held, otherwise starts the permission
 * request; any error becomes a ConnectionError result.
 */
package app.healthconnect

import healthconnect.HealthConnectResult
import android.util.Log
import kotlin.coroutines.cancellation.CancellationException
import androidx.health.connect.client.HealthConnectClient

suspend fun checkPermissions(
    client: HealthConnectClient,
    permissions: Set<String>,
    onResult: (HealthConnectResult) -> Unit,
    manager: HealthConnectPermissionManager
) {
    try {
        val grantedPermissions = client.permissionController.getGrantedPermissions()
        if (grantedPermissions.containsAll(permissions)) {
            onResult(HealthConnectResult.PermissionsGranted)
            return
        }
        // No result is reported here, because it arrives later through the manager's launcher
        // callback. If resultLauncher is null, no result is ever reported.
        manager.launcher.resultLauncher?.launch(permissions, null)
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation is not reported as a connection error.
        throw e
    } catch (e: Exception) {
        Log.e("HealthConnect", "Error al conectar con el servicio", e)
        onResult(HealthConnectResult.ConnectionError(e))
    }
}
