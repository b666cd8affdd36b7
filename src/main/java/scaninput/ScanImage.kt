package scaninput

/*
 * ML Kit's scan input under the name ObjectDelegate's barcode analyzer uses
 * (ScanImage.fromMediaImage(image, rotation)), as CreateFoodPhotoCallback calls InputImage directly.
 */

typealias ScanImage = com.google.mlkit.vision.common.InputImage
