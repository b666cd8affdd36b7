package camera

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The view model CameraDefaultActivity shares with its camera fragments (CameraDefaultFragment,
 * CheckImageFragment): the activity posts volume-key shutter presses to [keyVolumeDown], shows
 * every [photoResult] message as a toast and closes once [cameraState] reports the camera off.
 */
class CameraViewModel : ViewModel() {
    /** A volume key was released: the shown camera takes a photo (posted true by the activity). */
    val keyVolumeDown = MutableLiveData<Boolean>()

    /** Short message about the last photo, shown as a toast by the activity. */
    val photoResult = MutableLiveData<String>()

    private val _cameraState = MutableStateFlow(CameraScreenState())

    /** The camera screen's state; isCameraOff closes CameraDefaultActivity. */
    val cameraState: StateFlow<CameraScreenState> = _cameraState

    /** Switches the camera off (or on again); off ends the camera screen. */
    fun setCameraOff(off: Boolean) {
        _cameraState.value = _cameraState.value.copy(isCameraOff = off)
    }
}

/** State of the camera screen as CameraDefaultActivity reads it. */
data class CameraScreenState(
    val isCameraOff: Boolean = false,
)
