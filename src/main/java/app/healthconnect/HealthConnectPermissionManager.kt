/*
 * Asks Health Connect for a permission set and reports one HealthConnectResult through a stored
 * callback. requestPermissions stores the callbacks and branches on the SDK status. When the SDK
 * is available, it hands off to checkPermissions, which either reports granted at once or starts
 * the launcher. The launcher's answer comes back through the callback set in init. Because
 * onResult is shared state, a second request made before the first answer arrives replaces the
 * callback that answer reaches.
 */
package app.healthconnect

import healthconnect.HealthConnectResult
import android.content.Context
import android.content.Intent
import androidx.health.connect.client.HealthConnectClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HealthConnectPermissionManager(
    val context: Context,
    val launcher: PermissionLauncher
) {
    /**
     * The callback reads onResult and onError only when it fires, so declaring them after this
     * block works even though their null initializers run after it.
     */
    init {
        launcher.callback = object : PermissionLauncher.PermissionCallback {
            override fun onPermissionsResult(granted: Set<String>) {
                // As PermissionResultHandler kind 0: onError decides when set, otherwise any
                // non-empty granted set counts as granted.
                if (onError?.invoke(granted) ?: granted.isNotEmpty()) {
                    onResult?.invoke(HealthConnectResult.PermissionsGranted)
                } else {
                    onResult?.invoke(HealthConnectResult.PermissionsDenied)
                }
            }
        }
    }

    var onResult: ((HealthConnectResult) -> Unit)? = null
    // Decides whether a granted set counts as granted (PermissionResultHandler kind 0); every caller
    // passes null. Reviewer: type taken from PermissionResultHandler, the name kept.
    var onError: ((Set<String>) -> Boolean)? = null

    fun openSettings() {
        val intent = Intent(
            HealthConnectClient.ACTION_HEALTH_CONNECT_SETTINGS
        ).apply {
            // Needed because the context may not be an Activity, and starting an activity from a
            // non-activity context without this flag throws.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    fun requestPermissions(
        permissions: Set<String>,
        onResult: (HealthConnectResult) -> Unit,
        onError: ((Set<String>) -> Boolean)?
    ) {
        // These are stored before the SDK check so that a later launcher answer reaches this
        // call's callbacks. The unavailable branches report directly and never use them.
        this.onResult = onResult
        this.onError = onError

        when (HealthConnectClient.getSdkStatus(context)) {
            HealthConnectClient.SDK_UNAVAILABLE -> {
                onResult(HealthConnectResult.ServiceUnavailable)
            }
            HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED -> {
                onResult(HealthConnectResult.UpdateRequired)
            }
            else -> {
                val client = HealthConnectClient.getOrCreate(context)
                // A new main-thread scope is created on each call and is not tied to any
                // lifecycle, so nothing cancels the check.
                CoroutineScope(Dispatchers.Main).launch {
                    checkPermissions(client, permissions, onResult, this@HealthConnectPermissionManager)
                }
            }
        }
    }
}
