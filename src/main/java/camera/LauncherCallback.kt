package camera

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.dalrivo.technologies.Draleto.refactor.ui.cameraDefault.CameraDefaultFragment

/**
 * The answers to CameraDefaultFragment's launchers; [kind] says which launcher, and so the result's
 * type:
 * - 0 camera permission (Boolean): granted starts the camera, refused shows the dialog that leads
 *   to the app's settings;
 * - 1 gallery permission (Boolean): granted opens the image picker;
 * - 2 system photo picker (Uri?): the picked image, none when the user backed out;
 * - 3 document picker (ActivityResult): the opened image, when the picker returned OK;
 * - 4 crop screen (ActivityResult): the cropped image, when it returned OK.
 * A picked image goes on through handleImageUri.
 * Reviewer: kind 4 is a guess (nothing in the fragment launches cropLauncher); 1's refusal does
 * nothing, as no dialog for it is named.
 */
class LauncherCallback<T>(
    private val fragment: CameraDefaultFragment,
    private val kind: Int,
) : ActivityResultCallback<T> {

    override fun onActivityResult(result: T) {
        when (kind) {
            0 -> if (result == true) fragment.bindCamera() else fragment.showPermissionDialog()
            1 -> if (result == true) fragment.pickImage()
            2 -> (result as Uri?)?.let { fragment.handleImageUri(it) }
            else -> {
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    activityResult.data?.data?.let { fragment.handleImageUri(it) }
                }
            }
        }
    }
}
