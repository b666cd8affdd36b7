package camera

import android.hardware.display.DisplayManager
import com.dalrivo.technologies.Draleto.refactor.ui.cameraDefault.CameraDefaultFragment

/**
 * Keeps the camera's use cases in step with the screen: when the display the preview is on
 * ([CameraDefaultFragment.displayId]) changes rotation, photos and analysis take the new rotation
 * (the fragment's orientation lock does not tell CameraX about a 180° turn). Other displays, and
 * a fragment without a view, are ignored. [kind] is the merged class's id (0); it selects nothing.
 */
class CameraDisplayListener(
    private val fragment: CameraDefaultFragment,
    @Suppress("unused") private val kind: Int,
) : DisplayManager.DisplayListener {

    override fun onDisplayAdded(displayId: Int) = Unit

    override fun onDisplayRemoved(displayId: Int) = Unit

    override fun onDisplayChanged(displayId: Int) {
        val view = fragment.view ?: return
        if (displayId != fragment.displayId) return
        val rotation = view.display?.rotation ?: return
        fragment.imageCapture?.targetRotation = rotation
        fragment.imageAnalyzer?.targetRotation = rotation
    }
}
