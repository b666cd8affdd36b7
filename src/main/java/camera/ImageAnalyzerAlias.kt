package camera

/*
 * CameraX's frame analyzer and its frame under the names ObjectDelegate imports them by: its
 * analyze(image) override is ImageAnalysis.Analyzer's, called with an ImageProxy (s10s5).
 */

typealias ImageAnalyzer = androidx.camera.core.ImageAnalysis.Analyzer

typealias AnalyzedImage = androidx.camera.core.ImageProxy
