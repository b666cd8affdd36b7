/*
 * Forwards an image result to the view model's imageResultFlow.
 */
package app.plan

import images.ImageResult

private suspend fun PlanViewModel.emitRecord(option: ImageResult) {
    imageResultFlow.emit(option)
}
