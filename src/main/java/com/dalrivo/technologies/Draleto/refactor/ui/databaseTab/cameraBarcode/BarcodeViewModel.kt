package com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode

import androidx.lifecycle.ViewModel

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
}
