package app.healthconnect

import healthconnect.HealthConnectResult

/**
 * PermissionRequestJob names the outcome of a Health Connect permission check by these names; it is
 * the same result HealthConnectPermissionManager reports (healthconnect.HealthConnectResult).
 */
typealias HealthConnectPermissionState = HealthConnectResult
typealias ServiceUnavailable = HealthConnectResult.ServiceUnavailable
typealias UpdateRequired = HealthConnectResult.UpdateRequired
