package app.food.scan

import app.healthconnect2.MealRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.FoodScanMobileNutrientsResponse
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.FoodScanMobileDetailsResponse

class MergeScanResultsUseCase(private val repository: MealRepository) {
    suspend operator fun invoke(
        barcodeItem: FoodScanMobileDetailsResponse,
        nutricionalLabelItem: FoodScanMobileNutrientsResponse
    ): Response<*> {
        // An Error returned by the repository passes through unchanged. Only thrown exceptions are
        // wrapped here.
        return try {
            repository.mergeScanResults(barcodeItem,nutricionalLabelItem)
        } catch (exception: Exception) {
            Response.Error(exception)
        }
    }
}
