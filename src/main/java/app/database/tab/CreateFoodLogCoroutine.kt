/*
 * Records analytics for a food being created, then saves it through the repository. createFoodLog
 * reads createFoodState once at the start. For photo or manual scans it logs an extra scan event,
 * and it always logs a createFood event. Only then does it await foodRepository.createFood. On
 * success it marks the food as created, updates the public favourite entry when a Firestore id
 * exists, stores the created food in state and runs the callback. On error it only records the
 * failure, so the callback never runs.
 */
package app.database.tab

import android.os.Bundle
import android.util.Log
import app.actions.ActionRunner
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.createFood.dataclass.CreateFoodNutritionalLabelData
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.createFood.dataclass.CreateFoodPackageData

suspend fun DatabaseViewModel.createFoodLog(isPhotoScan: Boolean, isManualScan: Boolean, foodData: Food, nutritionalData: CreateFoodNutritionalLabelData?, packageData: CreateFoodPackageData?, hierarchy: Double, useAI: Boolean?, originOfCreate: String, callback: ActionRunner): Unit {
    val currentState = this.createFoodState.value

    if (isPhotoScan || isManualScan) {
        val currentStateSource = currentState.source
        // A null scanComesFrom becomes an empty string here, whereas the createFood event below
        // passes it on as null.
        val currentStateScanComesFrom = currentState.scanComesFrom ?: ""
        val originalScannerNutritionalData = currentState.originalScannerNutritionalData
        val originalScannerPackageData = currentState.originalScannerPackageData

        val bundle = Bundle().apply {
            putString("name", foodData.name)
            putString("brand", foodData.brand)
            foodData.barCodes.let { barCodes ->
                if (barCodes.isNotEmpty()) {
                    putString("barcode", barCodes.first())
                }
            }
            currentStateSource?.let { putString("source", it) }
            putString("comeFrom", currentStateScanComesFrom)
            // These flags look at the scanner data kept in state, not at the data being saved; a
            // null or empty URL gives false.
            putBoolean("nutritionScan", !originalScannerNutritionalData?.urlLabel.isNullOrEmpty())
            putBoolean("packageScan", !originalScannerPackageData?.urlPackage.isNullOrEmpty())
        }

        Log.d("LogEvent", " ====== createFoodWithPhotoModified $bundle ======")
        eventTracker.analytics.logEvent(bundle, "createFoodWithPhotoModified")
    }

    // Unlike the first event, these come from the data passed in: a null object or a null URL
    // becomes "" and gives false.
    val hasNutritionScan = nutritionalData?.urlLabel.orEmpty().isNotEmpty()
    val hasPackageScan = packageData?.urlPackage.orEmpty().isNotEmpty()

    val bundle = Bundle().apply {
        putBoolean("hasBarcode", foodData.barCodes.isNotEmpty())
        putBoolean("nutritionScan", hasNutritionScan)
        putBoolean("foodDetailsScan", hasPackageScan)
        putString("comeFrom", currentState.scanComesFrom)

        // Source is "photo" if either original scanner result is in state, so a scan later edited
        // by hand still counts as photo.
        val source = if (currentState.originalScannerNutritionalData == null && currentState.originalScannerPackageData == null) {
            "manual"
        } else {
            "photo"
        }
        putString("source", source)

        foodData.barCodes.firstOrNull()?.let { putString("barcode", it) }

        // Micronutrients are checked only for manual entry, and a null hasAnyVitamin or
        // hasAnyMineral counts as false.
        val hasMicronutrients = if (source == "manual") {
            val nutrients = currentState.nutrientsTextField
            nutrients.hasAnyVitamin == true || nutrients.hasAnyMineral == true
        } else {
            false
        }

        putBoolean("hasMicronutrients", hasMicronutrients)
    }

    Log.d("LogEvent", " ====== createFood $bundle ======")
    eventTracker.analytics.logEvent(bundle, "createFood")

    when (val result = foodRepository.createFood(foodData, hierarchy, useAI, nutritionalData, packageData, originOfCreate)) {
        is Response.Success<*> -> {
            onFoodCreated()

            (result.data as Food).firestoreId?.let {
                updateFavoritePublic("${(result.data as Food).objectId}_${(result.data as Food).name}", it, false)
            }

            // Re-reads the state instead of reusing currentState, so any update made to it since
            // the start is kept and not overwritten by the old copy.
            updateMealUiState(
                this.createFoodState.value.copy(
                    isLoading = false,
                    isSaving = false,
                    createdFood = result.data as Food
                )
            )
            callback.invoke()
        }
        is Response.Error -> {
            registerFailureInCrashlytics(result.failure, "Databaseviewmodel", "fail createFood")
        }
    }
}
