package analyzer

/**
 * BarcodeFragment's frame analyzer: ObjectDelegate(fragment) holds its analyze case (each frame
 * goes to ML Kit barcode scanning for the fragment) (s10s5).
 */
typealias ImageAnalysisAnalyzer = app.ui.bindings.ObjectDelegate
