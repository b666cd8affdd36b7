package app.support

/** The app's permission checks under the name the voice dialog injects them by. */
typealias PermissionsManager = PermissionChecker
