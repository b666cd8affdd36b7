package app.nutrition.createfood

import android.content.Context
import android.os.Bundle
import app.healthconnect2.FirebaseEventLogger

/*
 * Names CreateFoodSaveCoroutine (and the scan screens) use on the create-food form classes,
 * joined to what those classes already hold under other names.
 */

/**
 * One nutrient as the save step carries it: the parsed amount (null when the field was blank or
 * did not parse) and the source type string (NutrientSource.type), which goes unchanged into
 * NutrientItem.source. Built only by CreateFoodSaveCoroutine.buildNutrientPair.
 */
data class NutrientValue(val value: Float?, val source: String)

/** Call form of CreateFoodNutrients.isCalorieUnit (energy entered in kcal, not kJ). */
fun CreateFoodNutrients.isCalorieUnit(): Boolean = isCalorieUnit

/** Call form of CreateFoodNutrients.isSodOrSalInMg (sodium in mg rather than salt in g). */
fun CreateFoodNutrients.isSodOrSalInMg(): Boolean = isSodOrSalInMg

/**
 * The save step calls the unit conversion through NutrientCalculator; the conversion itself is the
 * top-level convertNutrientValue of FoodScanScreensKt (same parameters, same order).
 */
fun NutrientCalculator.convertNutrientValue(
    originalValue: Float?,
    context: Context,
    unit: Double,
    unitSelected: String,
    isSuppliment: Boolean
): Double? = app.nutrition.createfood.convertNutrientValue(originalValue, context, unit, unitSelected, isSuppliment)

/** Bundle first, then the event name, as FirebaseEventLogger.logEvent takes them. */
fun FirebaseEventLogger.sendEvent(bundle: Bundle?, eventName: String) = logEvent(bundle, eventName)

/**
 * ScanResultCallback, when the form already holds values, keeps the scan to run on confirmation and
 * asks first: nameTextField is the action the warning dialog's confirm runs (onConfirmWarningDialog)
 * and nameError shows that dialog (showWarningDialog).
 */
fun CreateFoodUIState.copy(nameTextField: () -> Unit, nameError: Boolean): CreateFoodUIState =
    copy(onConfirmWarningDialog = nameTextField, showWarningDialog = nameError)

/**
 * EstimateDataSetter stores the scanned estimate under estimateData: the state's
 * originalScannerEstimatedData, as the view model's estimate setter (CreateFoodViewModelExt) sets it.
 */
fun CreateFoodUIState.copy(
    estimateData: com.dalrivo.technologies.Draleto.refactor.data.modelsViews.foodScan.FoodScanEstimateResponse?
): CreateFoodUIState = copy(originalScannerEstimatedData = estimateData)
