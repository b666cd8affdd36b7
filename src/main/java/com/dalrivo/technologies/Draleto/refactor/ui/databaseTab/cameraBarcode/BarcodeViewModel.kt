package com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import androidx.lifecycle.MutableLiveData
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.SearchProductByBarcodeResponse
import kotlinx.coroutines.flow.MutableSharedFlow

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

    // ---- s9c6: the barcode lookup the camera screens start and observe

    /** The answer of the last searchProduct; null until one arrived. */
    val searchResult = MutableLiveData<SearchProductByBarcodeResponse?>()

    /** True when the last search failed (the screen then resets its flash button). */
    val scanError = MutableStateFlow(false)

    /** True while searchProduct runs. */
    val isSearching = MutableStateFlow(false)

    /** True while searchProducts runs. */
    val isLoading = MutableLiveData(false)

    /** The foods found for the barcode searchProducts looked up (one or more). */
    val foundFoods = MutableSharedFlow<List<Food>>(extraBufferCapacity = 1)

    /** The answer of searchProducts when it found no food (or the search failed: isServerError). */
    val productNotFound = MutableSharedFlow<SearchProductByBarcodeResponse>(extraBufferCapacity = 1)

    // searchProduct / searchProducts: BarcodeViewModelExt.kt (they need the app component).
    // ---- end s9c6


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
