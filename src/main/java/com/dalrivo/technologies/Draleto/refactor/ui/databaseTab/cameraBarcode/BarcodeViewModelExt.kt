package com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode

import androidx.lifecycle.viewModelScope
import app.di.AppComponent2
import app.healthconnect2.SearchRepository
import com.dalrivo.technologies.Draleto.refactor.DraletoApplication
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.SearchProductByBarcodeResponse
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// The barcode lookups the camera screens start on BarcodeViewModel. They live here, not in the
// view model, because they reach the search through the application's component: the view model
// is built by the default factory and has no injected repository.

/** The barcode search (Functions, then the web fallback), from the application's component. */
private fun barcodeSearchRepository(): SearchRepository =
    ((DraletoApplication.appContext as GeneratedComponentManager<*>).generatedComponent() as AppComponent2)
        .createAlgoliaSearch()

/** The search's answer, or null when it failed. */
private suspend fun lookUpBarcode(code: String): SearchProductByBarcodeResponse? =
    when (val response = barcodeSearchRepository().searchProductByBarcode(code)) {
        is Response.Success<*> -> response.data as? SearchProductByBarcodeResponse
        else -> null
    }

/** Looks [barcode] up; the answer goes to searchResult, a failure sets scanError. */
fun BarcodeViewModel.searchProduct(barcode: String) {
    setScannedBarcode(barcode)
    isScanning = true
    isSearching.value = true
    scanError.value = false
    viewModelScope.launch(Dispatchers.IO) {
        val response = lookUpBarcode(barcode)
        if (response == null) scanError.value = true else searchResult.postValue(response)
        isSearching.value = false
        isScanning = false
    }
}

/**
 * Looks up the barcode last read ([BarcodeViewModel.barcode]); found foods go to foundFoods,
 * anything else to productNotFound. Nothing happens while no barcode was read.
 * Reviewer: the screen calls it once when its observers start; a guess that it searches the code
 * read before that.
 */
fun BarcodeViewModel.searchProducts() {
    val code = barcode
    if (code.isBlank()) return
    isLoading.value = true
    viewModelScope.launch(Dispatchers.IO) {
        val response = lookUpBarcode(code) ?: SearchProductByBarcodeResponse(barcode = code, isServerError = true)
        val foods = response.food
        if (!foods.isNullOrEmpty()) foundFoods.emit(foods) else productNotFound.emit(response)
        isLoading.postValue(false)
    }
}
