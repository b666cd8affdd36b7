/*
 * Collects the torch state flow into a BarcodeFragmentCollector built with 3, whatever the
 * lifecycle state.
 */
package app.barcode.inject

import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.BarcodeAndDraletoBelderiaFragment

suspend fun collectTorchState(fragment: BarcodeAndDraletoBelderiaFragment) {
    fragment.searchViewModel.torchStateFlow.collect(BarcodeFragmentCollector(fragment, 3))
}
