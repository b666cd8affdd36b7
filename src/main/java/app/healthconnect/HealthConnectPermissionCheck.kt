/*
 * Asks Health Connect which permissions are granted and reports a HealthConnectResult through
 * onResult. The result is granted when every required permission is present, denied otherwise, and
 * a connection error carrying the exception when the query throws. Cancellation is rethrown before
 * the general catch, so a cancelled coroutine stops instead of being reported as a connection
 * failure. The last function packages the same check as a CoroutineScope block for a coroutine
 * launcher.
 */
package app.healthconnect

import android.util.Log
import androidx.health.connect.client.HealthConnectClient
import healthconnect.HealthConnectResult
import healthconnect.HealthConnectResult.ConnectionError
import healthconnect.HealthConnectResult.PermissionsDenied
import healthconnect.HealthConnectResult.PermissionsGranted
import kotlin.coroutines.cancellation.CancellationException

suspend fun checkPermissions(
    healthConnectClient: HealthConnectClient,
    requiredPermissions: Set<String>,
    onResult: (HealthConnectResult) -> Unit
) {
    try {
        val granted = healthConnectClient.permissionController.getGrantedPermissions()
        // An empty required set always counts as granted.
        if (granted.containsAll(requiredPermissions)) {
            onResult(PermissionsGranted)
        } else {
            onResult(PermissionsDenied)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.e("HealthConnect", "Error al conectar con el servicio", e)
        onResult(ConnectionError(e))
    }
}

fun HealthConnectPermissionCheck(healthConnectClient: HealthConnectClient, requiredPermissions: Set<String>, onResult: (HealthConnectResult) -> Unit, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { checkPermissions(healthConnectClient, requiredPermissions, onResult) }
