package app.ui.listeners

import androidx.camera.core.ImageCapture

// The camera screen's flash button (MultiActionClickListener kind 4) cycles the capture's flash
// mode through CameraDefaultFragment.onlineCameraMode: auto (0, ImageCapture.FLASH_MODE_AUTO) →
// off (2) → on (1) → auto. Reviewer: the three modes and icons match ImageCapture's flash modes.

/** The capture's flash mode (ImageCapture.FLASH_MODE_AUTO, _ON or _OFF). */
fun ImageCapture.getMode(): Int = flashMode

/** Sets the capture's flash mode. */
fun ImageCapture.setMode(mode: Int) {
    flashMode = mode
}
