/*
 * Scans a nutrition label from an image URI and reports it through nutritionLabelResult. Success
 * posts (true, data), a CancellationException failure posts (false, null), and any other error
 * posts (true, null).
 */
package app.ralvevel.label

import android.net.Uri
import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.RalveVelNutritionLabelWithImage
import java.util.concurrent.CancellationException

suspend fun scanNutritionLabelCoroutine(viewModel: CreateFoodViewModel, imageUri: Uri) {
    val result = viewModel.scanNutritionLabelUseCase.scanNutritionLabel(imageUri)
    when (result) {
        is Response.Success<*> -> {
            Log.d("CreateFoodWithPhoto", "viewmodel scan food nutritional label")
            // If several values are posted before delivery, LiveData keeps only the latest one.
            viewModel.nutritionLabelResult.postValue(Pair(true, result.data as RalveVelNutritionLabelWithImage))
        }

        is Response.Error -> {
            // The false flag marks a cancelled scan, so observers can skip it rather than treat it
            // as a failure.
            if (result.failure is CancellationException) {
                Log.d("RefreshRalveVelLabel", "setting data cancellation")
                viewModel.nutritionLabelResult.postValue(Pair(false, null))
            } else {
                Log.d("RefreshRalveVelLabel", "setting data normal error")
                viewModel.nutritionLabelResult.postValue(Pair(true, null))
            }
        }
    }
}
