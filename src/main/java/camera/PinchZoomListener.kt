package camera

import android.view.ScaleGestureDetector
import com.dalrivo.technologies.Draleto.refactor.ui.cameraDefault.CameraDefaultFragment

/**
 * Pinch-to-zoom on the camera preview: each scale step multiplies the current zoom ratio by the
 * gesture's scale factor (CameraX clamps it to the camera's range). Nothing happens before the
 * fragment has bound its camera.
 */
class PinchZoomListener(private val fragment: CameraDefaultFragment) :
    ScaleGestureDetector.SimpleOnScaleGestureListener() {

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        val camera = fragment.camera ?: return false
        val currentZoom = camera.cameraInfo.zoomState.value?.zoomRatio ?: 1f
        camera.cameraControl.setZoomRatio(currentZoom * detector.scaleFactor)
        return true
    }
}
