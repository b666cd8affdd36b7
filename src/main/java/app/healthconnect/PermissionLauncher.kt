package app.healthconnect

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.health.connect.client.PermissionController

/**
 * The Health Connect permission request a screen registered: [resultLauncher] starts the system
 * request for a set of permissions, and the permissions granted come back to [callback].
 * Must be built while the screen is created (activity result registration rule).
 */
class PermissionLauncher(caller: ActivityResultCaller) {

    /** Receives the permissions the user granted. */
    interface PermissionCallback {
        fun onPermissionsResult(granted: Set<String>)
    }

    var callback: PermissionCallback? = null

    var resultLauncher: ActivityResultLauncher<Set<String>>? =
        caller.registerForActivityResult(PermissionController.createRequestPermissionResultContract()) { granted ->
            callback?.onPermissionsResult(granted)
        }
}
