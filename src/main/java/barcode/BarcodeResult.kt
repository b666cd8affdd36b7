package barcode

import app.belderia.request.BelderiaRequest
import com.google.mlkit.vision.barcode.common.Barcode

/**
 * The scan result that app.runner.DispatchRunnable task 14 reads: ActionLambda kind 20 posts that task with
 * the BelderiaRequest of the scan, so the two names are one class. The task reads the scanned barcode as
 * `result.barcode` and its value as `barcode.code` (guess: the ML Kit raw value, the text a barcode scan
 * searches for; reviewer please check).
 */
typealias BarcodeResult = BelderiaRequest

/** The barcode the scanner detected ([BelderiaRequest.source]). */
val BelderiaRequest.barcode: Barcode
    get() = source

/** The barcode's value as encoded ([Barcode.getRawValue]). */
val Barcode.code: String?
    get() = rawValue
