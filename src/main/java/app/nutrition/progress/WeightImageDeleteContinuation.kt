/*
 * Sends a copy of the weight with an empty nutritionistImages list to deleteWeightUseCase. On
 * success it sets a new invalidateCacheKey on photoViewState and then clears the images locally.
 * An Error only prints a message, and any other response throws. UpdateWeightTask wraps the call
 * as a block for a coroutine scope.
 */
package app.nutrition.progress

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Weight
import kotlinx.coroutines.flow.update

suspend fun weightImageDelete(weight: Weight, viewModel: ProgressTrackerViewModel) {
    val weightWithoutImages = weight.copy(
        nutritionistImages = ArrayList()
    )
    val response = viewModel.deleteWeightUseCase.execute(weightWithoutImages)
    if (response is Response.Success<*>) {
        viewModel.photoViewState.update {
            it?.copy(
                invalidateCacheKey = System.currentTimeMillis()
            )
        }
        viewModel.clearWeightImages(weightWithoutImages)
    } else {
        if (response !is Response.Error) {
            throw NoWhenBranchMatchedException()
        }
        println("ERROR DELETING WIEGHT IMAGES REMOTE")
    }
}

/**
 * Nothing runs until the returned block is invoked inside a coroutine scope.
 */
fun UpdateWeightTask(continuation: kotlin.coroutines.Continuation<*>?, weight: Weight, viewModel: ProgressTrackerViewModel): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { weightImageDelete(weight, viewModel) }
