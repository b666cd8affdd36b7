/*
 * Handles the two activity results the voice dialog waits on: the RECORD_AUDIO permission request
 * and the return from the app settings screen. Both start recording only when the permission is
 * actually held, and otherwise show the permission-denied dialog.
 */
package tallaria.voice

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import utils.ViewUtils

class TallariaPermissionResultHandler(
    private val fragment: TallariaVoiceDialog, private val variant: Int
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (variant) {
            0 -> {
                // Audio permission request result
                val isGranted = result as Boolean
                // A denial shows the dialog only if the permission is still not held when the
                // check is repeated.
                if (isGranted) {
                    fragment.startRecording()
                } else if (!fragment.permissionsManager.hasPermission()) {
                    fragment.showPermissionDeniedDialog()
                }
            }
            else -> {
                // Return from the app settings screen
                val activityResult = result as ActivityResult
                // The handler does nothing unless the settings screen returns RESULT_OK with data.
                if (activityResult.resultCode == Activity.RESULT_OK && activityResult.data != null) {
                    if (fragment.permissionsManager.hasPermission()) {
                        // Shows a message from a string resource before recording starts.
                        val string = fragment.getString(2132020753)
                        ViewUtils.showMessage(fragment, string)
                        fragment.startRecording()
                    } else if (!fragment.permissionsManager.hasPermission()) {
                        fragment.showPermissionDeniedDialog()
                    }
                }
            }
        }
    }
}
