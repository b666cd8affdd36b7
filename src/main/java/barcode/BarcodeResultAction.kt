package barcode

import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.BarcodeFragment
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.SearchProductByBarcodeResponse

/**
 * Buttons of the "barcode already in the collection" dialog: kind 1 returns the whole response to
 * the caller, kind 0 dismisses and goes on scanning.
 */
class BarcodeResultAction(
    private val fragment: BarcodeFragment,
    private val response: SearchProductByBarcodeResponse,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            1 -> fragment.finishWithResult(response, response.isFromFavorites)
            else -> fragment.startCamera(false)
        }
        return Unit
    }
}
