package app.callbacks

import app.healthconnect.HealthConnectPermissionManager
import healthconnect.HealthConnectResult

/**
 * requestPermissions under the parameter names the health settings toggles call it with
 * (app.callbacks.HealthPermissionHandler: dataTypes = one of HealthConnectDataTypes' sets,
 * onPermissionsResult = the toggle's result handler, onError = an error callback or null).
 * Same request as the member: the names only differ.
 */
fun HealthConnectPermissionManager.requestPermissions(
    dataTypes: Set<String>,
    onPermissionsResult: (HealthConnectResult) -> Unit,
    onError: ((Set<String>) -> Boolean)?,
) = requestPermissions(permissions = dataTypes, onResult = onPermissionsResult, onError = onError)
