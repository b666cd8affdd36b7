/*
 * Waits 100 ms, then runs the fragment's pending action if one is set at that moment.
 */
package app.barcode.inject

import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.BarcodeAndDraletoBelderiaFragment
import kotlinx.coroutines.delay

suspend fun DelayedActionCoroutine(fragment: BarcodeAndDraletoBelderiaFragment) {
    delay(100)
    fragment.pendingAction?.run()
}
