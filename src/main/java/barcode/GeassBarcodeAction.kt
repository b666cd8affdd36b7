package barcode

import android.app.Activity
import android.content.Intent
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.BarcodeAndDraletoBelderiaFragment
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.SearchProductByBarcodeResponse

/**
 * Buttons of the "barcode not found" dialogs of the camera sheet. kind 2, 4, 5, 7, 9 and 12 hand
 * the barcode back to be searched as text; 0, 3 and 6 open the product upload for it; 10
 * (freelancers) opens the upload as a freelancer; 1, 8 and 11 (cancel) go on scanning.
 */
class GeassBarcodeAction(
    private val host: BarcodeAndDraletoBelderiaFragment,
    private val barcode: String,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0, 3, 6 -> openUpload(false)
            10 -> openUpload(true)
            1, 8, 11 -> host.startCamera(host.isBarcodeSelected, false)
            else -> BarcodeAndDraletoBelderiaFragment.returnScannedFood(host, SearchProductByBarcodeResponse(barcode = barcode))
        }
        return Unit
    }

    /** Returns the barcode with the upload flag, so the caller opens the product upload. */
    private fun openUpload(forceFreelancer: Boolean) {
        val intent = Intent()
        intent.putExtra("ARGS_BARCODE", barcode)
        intent.putExtra("ARGS_OPEN_UPLOAD_PRODUCTS", true)
        intent.putExtra("ARGS_SHOW_POPUP_ALERT", false)
        intent.putExtra("ARGS_FORCE_UPLOAD_FREELANCER", forceFreelancer)
        host.activity?.setResult(Activity.RESULT_OK, intent)
        host.activity?.finish()
    }
}
