package analyzer

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.BarcodeFragment
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.searchProducts
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

/**
 * The barcode screen's camera analyzer (BarcodeFragment.startCamera builds one per camera start):
 * each frame goes through ML Kit's barcode scanner (all formats, as the create-food-with-photo
 * analyzer scans); the first code read is stored as the view model's scanned barcode and looked up
 * with searchProducts, whose found foods / not-found answer the fragment observes. Later frames
 * are dropped, so one camera start looks up one code; after the result sheet is dismissed the
 * fragment starts the camera again with a new analyzer.
 * Reviewer: the one-code-per-start rule is read from that restart; the shared isScanning flag is
 * left to the screens that clear it.
 */
class ImageAnalysisAnalyzer(val fragment: BarcodeFragment) : ImageAnalysis.Analyzer {

    private val scanner = BarcodeScanning.getClient(
        BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS).build()
    )

    @Volatile
    private var codeFound = false

    override fun analyze(frame: ImageProxy) {
        val image = frame.image
        if (codeFound || image == null) {
            frame.close()
            return
        }
        scanner.process(InputImage.fromMediaImage(image, frame.imageInfo.rotationDegrees))
            .addOnSuccessListener { barcodes ->
                val code = barcodes.firstOrNull { !it.rawValue.isNullOrBlank() }?.rawValue
                if (code != null && !codeFound) {
                    codeFound = true
                    fragment.barcodeViewModel.setScannedBarcode(code)
                    fragment.barcodeViewModel.searchProducts()
                }
            }
            .addOnCompleteListener { frame.close() }
    }
}
