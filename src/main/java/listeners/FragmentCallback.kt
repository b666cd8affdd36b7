package listeners

import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.BarcodeFragment
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.searchProducts
import com.google.mlkit.vision.barcode.common.Barcode

/**
 * Barcodes a fragment's camera analyzer read; [kind] picks the fragment.
 * Kind 2: BarcodeFragment (ObjectDelegate.analyze). The first code with a value is stored on the
 * shared BarcodeViewModel and looked up with searchProducts; the fragment's observers then show the
 * found foods (foundFoods) or finish with the not-found answer (productNotFound). isScanning is set
 * first so the frames that keep arriving do not start the lookup again (BarcodeViewModel: "the
 * analyzer ignores further frames").
 *
 * Guess (reviewer): the fragment's own handler is not readable anywhere; this follows the twin
 * screen BarcodeAndDraletoBelderiaFragment (onBarcodeDetected -> barcodeViewModel.searchProduct)
 * with the lookup BarcodeFragment observes (searchProducts). isScanning stays set: both answers
 * leave the scanner.
 */
class FragmentCallback(
    private val fragment: Any,
    private val kind: Int,
) {

    fun onBarcodes(barcodes: List<Barcode>) {
        when (kind) {
            2 -> {
                val barcodeFragment = fragment as BarcodeFragment
                if (!barcodeFragment.isAdded) return
                val viewModel = barcodeFragment.barcodeViewModel
                if (viewModel.isScanning) return
                val code = barcodes.firstNotNullOfOrNull { it.rawValue?.takeIf { value -> value.isNotBlank() } } ?: return
                viewModel.isScanning = true
                viewModel.setScannedBarcode(code)
                viewModel.searchProducts()
            }
        }
    }
}
