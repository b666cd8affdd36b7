/*
 * Collects the error state flow into a BarcodeFragmentCollector built with 6, whatever the
 * lifecycle state.
 */
package app.barcode.inject

import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.BarcodeAndDraletoBelderiaFragment

suspend fun collectErrorState(fragment: BarcodeAndDraletoBelderiaFragment) {
    fragment.searchViewModel.errorStateFlow.collect(BarcodeFragmentCollector(fragment, 6))
}
