/*
 * Merges a barcode details scan with a nutrition label scan through the repository. The
 * mergeScanResults entry point rejects a missing scan itself, and invoke turns any exception from
 * the repository into an `Error`, so callers receive a `Response` instead of a thrown exception.
 */
package app.food.scan

import app.healthconnect2.MealRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.FoodScanMobileNutrientsResponse
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.FoodScanMobileDetailsResponse

class MergeScanResultsUseCase(private val repository: MealRepository) {
    /** Merges the two scans; with either one missing there is nothing to merge and an Error comes back. */
    suspend fun mergeScanResults(details: FoodScanMobileDetailsResponse?, nutrients: FoodScanMobileNutrientsResponse?): Response<*> =
        if (details == null || nutrients == null) Response.Error(IllegalArgumentException("missing scan result")) else invoke(details, nutrients)

    /**
     * Takes non-null scans; the repository's own `Response` is returned unchanged when nothing is
     * thrown.
     */
    suspend operator fun invoke(
        barcodeItem: FoodScanMobileDetailsResponse,
        nutricionalLabelItem: FoodScanMobileNutrientsResponse
    ): Response<*> {
        return try {
            repository.mergeScanResults(barcodeItem,nutricionalLabelItem)
        } catch (exception: Exception) {
            Response.Error(exception)
        }
    }
}
