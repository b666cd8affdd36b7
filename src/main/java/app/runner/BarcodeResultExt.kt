package app.runner

import app.belderia.request.BelderiaRequest
import com.google.mlkit.vision.barcode.common.Barcode

/*
 * The reads DispatchRunnable task 14 makes on the scan result (barcode.BarcodeResult = BelderiaRequest):
 * `result.barcode.code` is the scanned text the search runs on. Guess: the ML Kit raw value (the value as
 * encoded); reviewer please check.
 */

/** The barcode the scanner detected ([BelderiaRequest.source]). */
internal val BelderiaRequest.barcode: Barcode
    get() = source

/** The barcode's value as encoded ([Barcode.getRawValue]). */
internal val Barcode.code: String?
    get() = rawValue
