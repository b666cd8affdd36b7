/*
 * Hands a barcode search response back to the fragment as a deferred action. Invoking it clears
 * the scan flag on barcodeViewModel, records the response's barcode and raises the loading flag.
 * It then passes the response to returnScannedFood. The steps are the same for every value of i.
 */
package app.barcode.inject

import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.BarcodeAndDraletoBelderiaFragment
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.SearchProductByBarcodeResponse

 class ProductResponseAction(
    private val fragment: BarcodeAndDraletoBelderiaFragment,
    response: SearchProductByBarcodeResponse,
    private val i: Int
) : Function0<Unit> {
  private val response: SearchProductByBarcodeResponse

    init {
        this.response = response
    }

    override fun invoke() {
        when (i) {
            0 -> {
                fragment.barcodeViewModel.isScanning = false
                fragment.barcodeViewModel.setScannedBarcode(response.barcode)
                fragment.searchViewModel.setLoading(true)
                BarcodeAndDraletoBelderiaFragment.returnScannedFood(fragment, response)
            }
            else -> {
                fragment.barcodeViewModel.isScanning = false
                fragment.barcodeViewModel.setScannedBarcode(response.barcode)
                fragment.searchViewModel.setLoading(true)
                BarcodeAndDraletoBelderiaFragment.returnScannedFood(fragment, response)
            }
        }

    }
}
