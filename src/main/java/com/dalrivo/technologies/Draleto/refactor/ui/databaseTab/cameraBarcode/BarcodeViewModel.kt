package com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * State of the barcode scanner shared by the camera screens of one activity: [isScanning] is set
 * while a scanned code is being looked up, so the analyzer ignores further frames, and [barcode]
 * is the last code read.
 */
class BarcodeViewModel : ViewModel() {

    @Volatile
    var isScanning: Boolean = false

    var barcode: String = ""
        private set

    fun setScannedBarcode(barcode: String) {
        this.barcode = barcode
    }

    private val _barcodeSelectedState = MutableStateFlow<Boolean?>(null)

    /**
     * The scanner tab the user is on: true the barcode tab, false the photo (belderia) tab; null
     * until a screen sets it, when the screens fall back to their stored choice.
     */
    val barcodeSelectedState: StateFlow<Boolean?> get() = _barcodeSelectedState

    fun updateBarcodeSelected(isBarcodeSelected: Boolean) {
        _barcodeSelectedState.value = isBarcodeSelected
    }
}
