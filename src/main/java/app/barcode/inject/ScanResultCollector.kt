/*
 * Collects the scan result flow into a BarcodeFragmentCollector built with 4, whatever the
 * lifecycle state.
 */
package app.barcode.inject

import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.BarcodeAndDraletoBelderiaFragment

suspend fun collectScanResults(fragment: BarcodeAndDraletoBelderiaFragment) {
    fragment.searchViewModel.scanResultFlow.collect(BarcodeFragmentCollector(fragment, 4))
}
