package camera

import android.Manifest
import com.dalrivo.technologies.Draleto.refactor.ui.cameraDefault.CameraDefaultFragment

/**
 * Runs once the preview is laid out (posted from onViewCreated): records the preview's display as
 * the one [CameraDisplayListener] follows, sets the capture controls up, and starts the camera, or
 * asks for the camera permission first (its answer comes to LauncherCallback kind 0). Does nothing
 * once the fragment has lost its view. [kind] is the merged class's id (0); it selects nothing.
 */
class PreviewPostRunnable(
    private val fragment: CameraDefaultFragment,
    @Suppress("unused") private val kind: Int,
) : Runnable {

    override fun run() {
        if (fragment.view == null) return
        val previewView = fragment.previewView ?: return
        previewView.display?.let { fragment.displayId = it.displayId }
        fragment.setupCaptureControls()
        if (fragment.hasCameraPermission()) {
            fragment.bindCamera()
        } else {
            fragment.cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }
}
