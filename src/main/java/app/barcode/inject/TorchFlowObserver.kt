/*
 * Collects the photo view model's torch flow only while the fragment is at least STARTED, passing
 * each value to a BarcodeFragmentCollector built with 0.
 */
package app.barcode.inject

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.BarcodeAndDraletoBelderiaFragment

suspend fun observeTorchFlow(fragment: BarcodeAndDraletoBelderiaFragment) {
    fragment.photoViewModel.torchFlow.flowWithLifecycle(fragment.lifecycle, Lifecycle.State.STARTED)
        .collect(BarcodeFragmentCollector(fragment, 0))
}
