package healthconnect

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.health.connect.client.HealthConnectClient

/**
 * Health Connect actions of the weight entry screen, for the app's [context].
 */
class HealthConnectManager(val context: Context) {
    /**
     * Opens Health Connect's settings (where the user grants the app's permissions) through
     * [launcher], so the screen hears when the user comes back and refreshes its status; the same
     * intent the menu's Health Connect entry launches. [context] is the caller's, unused here.
     */
    @Suppress("UNUSED_PARAMETER")
    fun openHealthConnectSettings(context: Context, launcher: ActivityResultLauncher<Intent>) {
        launcher.launch(Intent(HealthConnectClient.ACTION_HEALTH_CONNECT_SETTINGS))
    }
}
