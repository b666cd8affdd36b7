/*
 * Collects the flash state flow into a BarcodeFragmentCollector built with 5, whatever the
 * lifecycle state.
 */
package app.barcode.inject

import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.BarcodeAndDraletoBelderiaFragment

suspend fun collectFlashState(fragment: BarcodeAndDraletoBelderiaFragment) {
    fragment.searchViewModel.flashStateFlow.collect(BarcodeFragmentCollector(fragment, 5))
}
