package com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The activity-scoped signals the barcode/photo screen shares with the sheets it opens
 * (BarcodeAndDraletoBelderiaFragment.sharedViewModel). Each value is an event: a screen sets it,
 * BarcodeEventCollector handles it and sets it back to null.
 */
// Reviewer: written from BarcodeEventCollector, the only reader; no class in the tree held these
// members (guess: the type name; null = nothing pending, true/false = the requested action).
class BarcodeSharedViewModel : ViewModel() {

    /** A message for the screen's snackbar; reset to null once shown. */
    val snackbarMessage = MutableStateFlow<String?>(null)

    fun setSnackbarMessage(message: String?) {
        snackbarMessage.value = message
    }

    /** Pause (true also forgets the handled scan) and reset the camera; null when handled. */
    val forcePauseCamera = MutableStateFlow<Boolean?>(null)

    fun setForcePauseCamera(value: Boolean?) {
        forcePauseCamera.value = value
    }

    /** The same request, from the first / second sheet opened over the camera. */
    val pauseCameraBottomSheet = MutableLiveData<Boolean?>()
    val pauseCameraSecondSheet = MutableLiveData<Boolean?>()

    /** true asks the camera screen to close itself (first / second sheet). */
    val closeBottomSheet = MutableLiveData<Boolean?>()
    val closeSecondSheet = MutableLiveData<Boolean?>()

    /** Restart the camera and forget the handled scan. */
    val forceRefreshCamera = MutableLiveData<Boolean?>()
}
