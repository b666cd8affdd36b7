/*
 * Creates a food through the repository and returns it without waiting for the follow-up
 * registration step. The repository receives `deepCopy(food)`, but the registration step later
 * receives the caller's original `food`. When creation succeeds, a coroutine on the IO dispatcher
 * registers the entry with its quantity, barcode flag, label and package image urls, and barcode.
 * A repository `Error` is passed back as a new `Error` with the same failure. Thrown exceptions
 * become a response built by `MiscUtils.errorResponse`.
 */
package app.food.scan

import app.healthconnect2.LogEventTracker
import app.healthconnect2.MealRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.createFood.dataclass.CreateFoodNutritionalLabelData
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.createFood.dataclass.CreateFoodPackageData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import helpers.deepCopy
import support.util.MiscUtils

/**
 * Creates food from a copy of the given entry and, on success, registers the creation details
 * (label and package image urls, barcode) in the background.
 */
class CreateFoodUseCase(
    private val repository: MealRepository,
    logEventTracker: LogEventTracker,
    secondaryLogEventTracker: LogEventTracker
) {
    suspend fun createFood(
        food: Food,
        quantity: Double,
        isBarcodeDetected: Boolean?,
        nutricionalLabelData: CreateFoodNutritionalLabelData?,
        packageData: CreateFoodPackageData?,
        barcode: String?
    ): Response<Food> = try {
        // The copy goes to `createFood`, while the untouched `food` argument is what
        // `registerCreatedFood` gets below.
        when (val response = repository.createFood(deepCopy(food), nutricionalLabelData, packageData)) {
            is Response.Success<*> -> {
                // Unchecked cast: if the success data is not a `Food`, the `ClassCastException`
                // lands in the outer catch and an error response comes back.
                val createdFood = response.data as Food
                // This scope is not tied to the caller, so cancelling the caller does not stop
                // registration. Exceptions thrown in this block are not caught by the surrounding
                // try.
                CoroutineScope(Dispatchers.IO).launch {
                    val newFoodUrlLabel = nutricionalLabelData?.urlLabel
                    val newFoodUrlPackage = packageData?.urlPackage

                    val registerResponse = repository.registerCreatedFood(
                        food,
                        quantity,
                        isBarcodeDetected,
                        newFoodUrlLabel,
                        newFoodUrlPackage,
                        barcode
                    )
                    // A registration failure is only printed; the caller has already been given
                    // the created food as a `Success`.
                    if (registerResponse is Response.Error) {
                        println(registerResponse.failure)
                    }
                }

                Response.Success(createdFood)
            }
            is Response.Error -> Response.Error(response.failure)
        }
    } catch (e: Exception) {
        MiscUtils.errorResponse(e, e)
    }

}
