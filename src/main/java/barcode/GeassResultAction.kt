package barcode

import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.BarcodeAndDraletoBelderiaFragment
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.SearchProductByBarcodeResponse

/**
 * Buttons of the "barcode already in the collection" dialog of the camera sheet: kind 1 returns
 * the response to the caller, kind 0 goes on scanning.
 */
class GeassResultAction(
    private val host: BarcodeAndDraletoBelderiaFragment,
    private val response: SearchProductByBarcodeResponse,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            1 -> BarcodeAndDraletoBelderiaFragment.returnScannedFood(host, response)
            else -> host.startCamera(host.isBarcodeSelected, false)
        }
        return Unit
    }
}
