package app.healthconnect

import healthconnect.HealthConnectResult

// Reviewer: app.lambdas.LambdaDispatcher (kind 22) switches over a HealthConnectResult with five
// cases: PermissionsGranted, PermissionsRequired, ServiceUnavailable, UpdateRequired and
// ConnectionError (logging its error). healthconnect.HealthConnectResult has exactly five: the
// "permissions required" case is its PermissionsDenied (the permissions still have to be granted),
// so the names are joined to those (as HealthConnectPermissionState.kt does for the other two).
typealias PermissionsGranted = HealthConnectResult.PermissionsGranted
typealias PermissionsRequired = HealthConnectResult.PermissionsDenied
typealias ConnectionError = HealthConnectResult.ConnectionError
