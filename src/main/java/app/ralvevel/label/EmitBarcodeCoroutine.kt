/*
 * Suspends until the view model's barcode flow accepts the given barcode.
 */
package app.ralvevel.label

suspend fun emitBarcodeCoroutine(viewModel: CreateFoodViewModel, barcode: String) {
    viewModel.barcodeFlow.emit(barcode)
}
