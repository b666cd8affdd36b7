package scanoptions

import com.google.mlkit.vision.barcode.BarcodeScannerOptions

/**
 * ML Kit barcode scanner options for [formats], a mask of Barcode.FORMAT_* flags (ObjectDelegate's
 * barcode analyzer passes 0). 0 keeps the builder's default, which scans every format
 * (BarcodeScannerOptions' format 0 means all formats, like FORMAT_ALL_FORMATS in
 * CreateFoodPhotoCallback); a non-zero mask limits the scan to those formats.
 */
fun ScanOptions(formats: Int): BarcodeScannerOptions {
    val builder = BarcodeScannerOptions.Builder()
    if (formats != 0) {
        builder.setBarcodeFormats(formats)
    }
    return builder.build()
}
