/*
 * Click callback that calls healthConnectPermissionManager.openSettings() and writes a shared
 * Boolean state. Cases 0 and 1 set that state to false after opening settings, while every other
 * case sets it to true first.
 */
package app.ui.compose

import app.healthconnect.HealthConnectPermissionManager
import androidx.compose.runtime.MutableState

class ManagerActionLambda(
    @JvmField val healthConnectPermissionManager: HealthConnectPermissionManager,
    @JvmField val showInfoDialogDelegate: MutableState<Boolean>,
    @JvmField val caseId: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (caseId) {

            0 -> {
                healthConnectPermissionManager.openSettings()
                showInfoDialogDelegate.value = false
            }
            1 -> {
                healthConnectPermissionManager.openSettings()
                showInfoDialogDelegate.value = false
            }
            else -> {
                // The flag is set before openSettings runs, the reverse of the order in cases 0
                // and 1.
                showInfoDialogDelegate.value = true
                healthConnectPermissionManager.openSettings()
            }

        }
    }
}
