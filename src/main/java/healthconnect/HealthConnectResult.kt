package healthconnect

/**
 * Outcome of a Health Connect permission request (HealthConnectPermissionManager): the permissions
 * are granted or denied, Health Connect is missing or must be updated, or the service could not be
 * reached ([ConnectionError.cause]).
 */
sealed class HealthConnectResult {
    object PermissionsGranted : HealthConnectResult()
    object PermissionsDenied : HealthConnectResult()
    object ServiceUnavailable : HealthConnectResult()
    object UpdateRequired : HealthConnectResult()
    data class ConnectionError(val cause: Exception) : HealthConnectResult() {
        /** [cause] under the name LambdaDispatcher (kind 22) logs it by. */
        val error: Exception
            get() = cause
    }
}
