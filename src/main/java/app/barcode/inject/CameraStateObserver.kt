/*
 * Collects the camera state flow, wrapped in ScopedFlow, only while the fragment is at least
 * STARTED, and restarts collection each time it returns to that state.
 */
package app.barcode.inject

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.plan.ScopedFlow
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.BarcodeAndDraletoBelderiaFragment

suspend fun observeCameraState(fragment: BarcodeAndDraletoBelderiaFragment) {
    val scopedFlow = ScopedFlow(fragment.searchViewModel.cameraStateFlow, fragment, 3)
    scopedFlow.flowWithLifecycle(fragment.lifecycle, Lifecycle.State.STARTED)
        .collect(BarcodeFragmentCollector(fragment, 2))
}
