/*
 * Callback object that receives a permission result and, depending on requestType, either reports
 * it to the manager's stored onResult or opens settings. For request type 0 the value must be a
 * set of permissions. The manager's onError hook, when set, decides whether that set counts as
 * granted; otherwise any non-empty set counts as granted. Both hooks are cleared afterwards, so a
 * later callback finds no pending listener. Any other request type only opens the settings.
 */
package app.healthconnect

import healthconnect.HealthConnectResult.PermissionsDenied
import healthconnect.HealthConnectResult.PermissionsGranted

class PermissionResultHandler(private val healthConnectManager: HealthConnectPermissionManager, private val requestType: Int) :
    Function1<Any, Unit> {
        override fun invoke(p1: Any) {
            // 0: result of the permission request, otherwise: open the settings
            when (requestType) {
                0 -> {
                    // Only the Set type is checked at runtime; the element type is not.
                    val input = p1 as Set<String>
                    if (healthConnectManager.onError != null) {
                        val granted = healthConnectManager.onError!!(input)
                        healthConnectManager.onResult?.invoke(
                            if (granted) PermissionsGranted else PermissionsDenied
                        )
                    } else {
                        healthConnectManager.onResult?.invoke(
                            if (input.isNotEmpty()) PermissionsGranted else PermissionsDenied
                        )
                    }
                    healthConnectManager.onResult = null
                    healthConnectManager.onError = null
                }

                else -> {
                    p1 as String
                    healthConnectManager.openSettings()
                }
            }

        }
    }
