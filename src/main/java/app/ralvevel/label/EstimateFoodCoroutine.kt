/*
 * Merges scan details and nutrients, either of which may be null, through the view model's
 * estimate use case. It then writes the outcome into estimateResult.
 */
package app.ralvevel.label

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.FoodScanMobileNutrientsResponse
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.foodScan.FoodScanEstimateResponse
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.FoodScanMobileDetailsResponse
import kotlinx.coroutines.flow.update

suspend fun estimateFoodCoroutine(
    viewModel: CreateFoodViewModel,
    details: FoodScanMobileDetailsResponse?,
    nutrients: FoodScanMobileNutrientsResponse?
) {
    val result = viewModel.estimateFoodUseCase.mergeScanResults(details, nutrients)
    when (result) {
        is Response.Success<*> -> {
            // The cast expects success data to be a FoodScanEstimateResponse; any other type
            // throws ClassCastException here.
            viewModel.estimateResult.update { result.data as FoodScanEstimateResponse }
        }

        is Response.Error -> {
            // Setting null clears an earlier estimate, so readers never keep a stale value after a
            // failed merge.
            viewModel.estimateResult.update { null }
        }
    }
}

/**
 * Returns the suspend call wrapped as a CoroutineScope block; nothing runs until a launcher such
 * as launch invokes it.
 */
fun EstimateFoodCoroutine(viewModel: CreateFoodViewModel, details: FoodScanMobileDetailsResponse?, nutrients: FoodScanMobileNutrientsResponse?, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { estimateFoodCoroutine(viewModel, details, nutrients) }
