/*
 * Scans a nutrition-label image and posts the result to nutritionLabelLiveData.
 */
package app.database.tab

import android.net.Uri
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.RalveVelNutritionLabelWithImage

private suspend fun runScanNutritionLabel(viewModel: DatabaseViewModel, image: Uri) {
        val result = viewModel.scanNutritionLabelUseCase.scanNutritionLabel(image)
    // An Error becomes a null scan, yet the pair's first element is true either way. postValue
    // lets this run off the main thread.
    val scan = when (result) {
            is Response.Success<*> -> (result as Response.Success<RalveVelNutritionLabelWithImage>).data
            is Response.Error -> null
        }
        println("scan food nutritional label")
        viewModel.nutritionLabelLiveData.postValue(Pair(true, scan))
    }
