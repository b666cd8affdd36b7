/*
 * Collects the photo view model's switching flow while the fragment is at least STARTED. Each
 * value goes to a SwitchingFlowCollector built with the fragment, ref and 3.
 */
package app.barcode.inject

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.mealplan.SwitchingFlowCollector
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.BarcodeAndDraletoBelderiaFragment

suspend fun observeWithRef(fragment: BarcodeAndDraletoBelderiaFragment, ref: kotlin.jvm.internal.u_2) {
    fragment.photoViewModel.switchingFlow.flowWithLifecycle(fragment.lifecycle, Lifecycle.State.STARTED)
        .collect(SwitchingFlowCollector(fragment, ref, 3))
}
