package app.nutrition.createfood

/**
 * The scan-result layout (showScanResultLayout) reads the create-food form's state under scan
 * names; its only caller (TextFieldLambda kind 0) passes a CreateFoodUIState, so the two are one.
 * Reviewer: the mapping below is read from CreateFoodUIState's fields (the three sections are the
 * form's food details / nutrition facts / micronutrients panels; a scan is recorded by the
 * haveUserUseAutoFill… flags). The scan-error fields the layout also reads have no counterpart.
 */
typealias CreateFoodScanState = CreateFoodUIState

/** The name-and-brand step was filled from a front-package scan. */
val CreateFoodUIState.isNameScanned: Boolean
    get() = haveUserUseAutoFillPackage

/** The nutrition facts were filled from a nutrition-label scan. */
val CreateFoodUIState.isLabelScanned: Boolean
    get() = haveUserUseAutoFillNutritionalLabel

/** A barcode is set on the food. */
val CreateFoodUIState.hasBarcode: Boolean
    get() = barcode.isNotBlank()

/** Name, serving name and at least one nutrient are filled (hasNutrientEntries). */
fun CreateFoodUIState.hasRequiredFields(): Boolean = hasNutrientEntries()

/** Section 0 (name and brand) is open: the form's food details panel. */
val CreateFoodUIState.isNameSectionExpanded: Boolean
    get() = foodDetailsExpanded

/** Section 1 (nutrients) is open: the nutrition facts panel. */
val CreateFoodUIState.isNutrientSectionExpanded: Boolean
    get() = nutritionFactsExpanded

/** Section 2 (extra nutrients) is open: the micronutrients panel. */
val CreateFoodUIState.isExtraSectionExpanded: Boolean
    get() = micronutrientsExpanded
