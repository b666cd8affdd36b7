package scanner

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Whether a scan result is waiting to be seen (the scanner's "new scan" badge). */
class ScanViewModel : ViewModel() {
    private val _newScan = MutableStateFlow(false)
    val newScan: StateFlow<Boolean> = _newScan

    fun setNewScan(value: Boolean) {
        _newScan.value = value
    }
}
