/*
 * Collects the selection flow into a BarcodeFragmentCollector built with 1, whatever the lifecycle
 * state.
 */
package app.barcode.inject

import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.BarcodeAndDraletoBelderiaFragment

suspend fun observeSelectionFlow(fragment: BarcodeAndDraletoBelderiaFragment) {
    fragment.searchViewModel.selectionFlow.collect(BarcodeFragmentCollector(fragment, 1))
}
