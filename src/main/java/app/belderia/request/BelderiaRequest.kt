package app.belderia.request

import com.google.mlkit.vision.barcode.common.Barcode

/**
 * One barcode scan sent for lookup: [source] is the barcode the scanner detected.
 */
class BelderiaRequest(val source: Barcode)
