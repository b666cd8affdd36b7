package scanner

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.healthconnect.UserSession
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Whether a scan result is waiting to be seen (the scanner's "new scan" badge). */
class ScanViewModel : ViewModel() {
    private val _newScan = MutableStateFlow(false)
    val newScan: StateFlow<Boolean> = _newScan

    /**
     * The signed-in user, starting from the session's; CameraDefaultActivity keeps it observed
     * while the camera is open.
     */
    val userLiveData = MutableLiveData<User?>(UserSession.user)

    fun setNewScan(value: Boolean) {
        _newScan.value = value
    }
}
