package barcode

import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.BarcodeFragment

/**
 * Buttons of the barcode server-error dialog. kind 7 and 9 (cancel) close the scanner; 8 and 10
 * (try again) bind the camera again so the next scan can be read.
 */
class BarcodeDialogAction(private val fragment: BarcodeFragment, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            7, 9 -> fragment.activity?.finish()
            else -> fragment.startCamera(false)
        }
        return Unit
    }
}
