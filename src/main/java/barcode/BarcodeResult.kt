package barcode

import app.belderia.request.BelderiaRequest

/**
 * The scan result that app.runner.DispatchRunnable task 14 reads: ActionLambda kind 20 posts that task with
 * the BelderiaRequest of the scan, so the two names are one class (its `barcode` / `code` reads are in
 * app.runner.BarcodeResultExt.kt).
 */
typealias BarcodeResult = BelderiaRequest
