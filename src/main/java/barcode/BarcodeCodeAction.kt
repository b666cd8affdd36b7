package barcode

import android.app.Activity
import android.content.Intent
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.BarcodeFragment
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.SearchProductByBarcodeResponse

/**
 * Buttons of the "barcode not found" dialogs of [BarcodeFragment]. kind 0, 2, 4, 6 and 8 hand the
 * barcode back to be searched as text; 1, 3 and 9 open the product upload for it; 7 (freelancers)
 * opens the upload as a freelancer; 5 (cancel) goes on scanning.
 */
class BarcodeCodeAction(
    private val fragment: BarcodeFragment,
    private val barcode: String,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            1, 3, 9 -> openUpload(false)
            7 -> openUpload(true)
            5 -> fragment.startCamera(false)
            else -> fragment.finishWithResult(SearchProductByBarcodeResponse(barcode = barcode), null, false)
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
        fragment.activity?.setResult(Activity.RESULT_OK, intent)
        fragment.activity?.finish()
    }
}
