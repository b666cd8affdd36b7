/*
 * Hands every value of the fragment's barcode view-model state flow to one ScanStateAction;
 * collectLatest cancels any unfinished handling when a newer state arrives.
 */
package app.barcode.inject

import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.BarcodeAndDraletoBelderiaFragment
import kotlinx.coroutines.flow.collectLatest

internal class FragmentStateCollector(val target: BarcodeAndDraletoBelderiaFragment) {
    /** Collects the view model's state flow with [ScanStateAction]. */
    suspend fun collect() {
        val flow = target.barcodeViewModel.stateFlow
        val action = ScanStateAction(target, null)
        flow.collectLatest(action)
    }
}
