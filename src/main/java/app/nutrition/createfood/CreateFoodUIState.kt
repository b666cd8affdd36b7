package app.nutrition.createfood

import android.content.Context
import android.util.Log
import extensions.formatWithPrecision
import category.FoodCategory
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.FoodScanMobileNutrientsResponse
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.NutrientCloudModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.RalveVelNutritionLabelWithImage
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.foodScan.FoodScanEstimateResponse
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.RalveVelFrontPackageWithImage
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.NutrientSource
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.NutrientUnit
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.createFood.dataclass.CreateFoodNutritionalLabelData
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.createFood.dataclass.CreateFoodPackageData
import constants.AppDefaults
// The macro order as the food screens keep it (FoodUiState.macrosOrder: List<MacroPosition>).
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.MacroPosition as MacronutrientType
import utils.ResourceUtils
import strings.StringUtils
import kotlin.reflect.KProperty1

data class CreateFoodUIState(
    val sheetTitle: String = "",
    val isVisible: Boolean = false,
    val isEditing: Boolean = false,
    val editingFood: Food? = null,

    val isCreating: Boolean = false,

    val macrosOrder: List<MacronutrientType> = emptyList(),

    val highlightName: Boolean = false,
    val highlightServingName: Boolean = false,
    val foodDetailsExpanded: Boolean = true,
    val nutritionFactsExpanded: Boolean = true,
    val micronutrientsExpanded: Boolean = false,
    val hasClickNoBrand: Boolean = false,
    val haveUserUseAutoFillPackage: Boolean = false,
    val haveUserUseAutoFillNutritionalLabel: Boolean = false,
    val haveUserUseAutoFillMicronutrients: Boolean = false,
    val showExitDialog: Boolean = false,
    val onConfirmWarningDialog: () -> Unit = {},
    val showWarningDialog: Boolean = false,

    // Estimated confirmation dialog
    val showEstimatedDialog: Boolean = false,
    val dialogEstimatedValue: String = "0",
    val dialogEstimatedUnit: String = NutrientUnit.G.id,

    // Brand
    val brand: String = "",
    val brandSuggestions: List<String> = emptyList(),
    val showBrandSuggestions: Boolean = false,
    val isBrandSelectedFromSuggestions: Boolean = false,

    // Food Details
    val name: String = "",
    val category: FoodCategory? = null,
    val barcode: String = "",
    val servingName: String = "",
    val servingUnit: String = NutrientUnit.G.id,
    val servingWeight: String = "",
    val nutrientsTextField: CreateFoodNutrients = CreateFoodNutrients(),
    val userInteract: Boolean = false,
    val userUseChatGPT: Boolean = false,
    val isNewBarcode: Boolean = false,
    val haveUserEstimateData: Boolean = false,

    // Scan data
    val originalScannerNutritionalData: CreateFoodNutritionalLabelData? = null,
    val originalScannerPackageData: CreateFoodPackageData? = null,
    val originalScannerEstimatedData: FoodScanEstimateResponse? = null,
    val hasTakePhotoFromSkipTyping: Boolean = false,

    val foodCreated: Food? = null,
    val foodUpdated: Food? = null,

    // Dialogs and flags the create-food sheet reads (types from those reads).
    val showDeleteDialog: Boolean = false,
    val showInfoDialog: Boolean = false,
    val infoTitle: String = "",
    val infoMessage: String = "",
    /** True while the food is being saved or loaded; the sheet covers the form with a loader. */
    val isLoading: Boolean = false,
    /** Whether the added-nutrient input row is shown below the list / in the list. */
    val showInputFieldAddBottom: Boolean = false,
    val showInputFieldAdd: Boolean = false,
    /** Whether more nutrients can be offered to add (the form options loader checks it first). */
    val hasMoreData: Boolean = false,

    val scanComesFrom: String = "createButton",
    val source: String? = null
) {
    // Names other callers read the same state by.
    /** The sheet's title. */
    val title: String
        get() = sheetTitle

    /** The nutrients typed in the form. */
    val nutrients: CreateFoodNutrients
        get() = nutrientsTextField

    /** The serving size typed in the form (the weight of one serving). */
    val servingSize: String
        get() = servingWeight

    /** The serving amount, the same typed serving size (guess: the form has one size field). */
    val servingAmount: String
        get() = servingWeight

    /** Whether the brand was picked from the suggestions. */
    val isBrandSelected: Boolean
        get() = isBrandSelectedFromSuggestions

    /** Whether "no brand" was chosen. */
    val noBrand: Boolean
        get() = hasClickNoBrand

    /** The nutrition-label scan as first read. */
    val nutritionalLabelData: CreateFoodNutritionalLabelData?
        get() = originalScannerNutritionalData

    /** The front-package scan as first read. */
    val packageData: CreateFoodPackageData?
        get() = originalScannerPackageData

    /** The "no brand" toggle as the brand field sets it: noBrand is stored as hasClickNoBrand. */
    fun copy(
        noBrand: Boolean,
        brand: String = this.brand,
        brandSuggestions: List<String> = this.brandSuggestions,
    ): CreateFoodUIState = copy(hasClickNoBrand = noBrand, brand = brand, brandSuggestions = brandSuggestions)

    /** The state with a nutrition-label scan applied (applyNutritionLabelScan). */
    fun withNutritionLabel(ralveVelNutritionLabel: RalveVelNutritionLabelWithImage, context: Context): CreateFoodUIState =
        applyNutritionLabelScan(ralveVelNutritionLabel, context)

    /** The state with a front-package scan applied (applyFrontPackageScan). */
    fun withFrontPackage(ralveVelFrontPackageWithImage: RalveVelFrontPackageWithImage, context: Context): CreateFoodUIState =
        applyFrontPackageScan(ralveVelFrontPackageWithImage, context)

    /** Whether any of the food fields has been filled in. */
    fun hasAnyData(): Boolean =
        !brand.isBlank() ||
        !name.isBlank() ||
        category != null ||
        !barcode.isBlank() ||
        !servingName.isBlank() ||
        !servingWeight.isBlank() ||
        nutrientsTextField.hasAnyNutrient()

    // A food needs both a name and a serving name before any nutrient counts. Energy (calOrKj) is
    // not checked here, so a label with only calories returns false; vitamins and minerals count
    // through their own helpers.
    fun hasNutrientEntries(): Boolean {
        if (name.isBlank() || servingName.isBlank()) return false
        return !nutrientsTextField.fat.size.isBlank() ||
            !nutrientsTextField.satFat.size.isBlank() ||
            !nutrientsTextField.transFat.size.isBlank() ||
            !nutrientsTextField.cholesterol.size.isBlank() ||
            !nutrientsTextField.carbs.size.isBlank() ||
            !nutrientsTextField.fiber.size.isBlank() ||
            !nutrientsTextField.sugars.size.isBlank() ||
            !nutrientsTextField.addedSugars.size.isBlank() ||
            !nutrientsTextField.protein.size.isBlank() ||
            !nutrientsTextField.sodOrSal.size.isBlank() ||
            nutrientsTextField.hasAnyVitamin() ||
            nutrientsTextField.hasAnyMineral()
    }

    /**
     * Applies values from a nutrition-label scan into this state.
     *
     * @param ralveVelNutritionLabel The scanned result.
     * @param context Context for resolving unit labels.
     * @return Updated state with nutrients, serving info, and the original scanned label data.
     */
    fun applyNutritionLabelScan(
        ralveVelNutritionLabel: RalveVelNutritionLabelWithImage,
        context: Context
    ): CreateFoodUIState {
        // A scan without data returns this state unchanged, and no original scan data is recorded.
        val scanData = ralveVelNutritionLabel.data ?: return this
        Log.d("CreateFood", "scanData: $scanData")

        var updated = nutrientsTextField.copy()
        // Only nutrients the scan returned overwrite the fields. A null entry leaves whatever the
        // user already typed, so a partial scan never clears existing values.
        buildNutrientMap(scanData).forEach { (key, scanned) ->
            if (scanned != null) {
                // The current item is read only so that its unit survives when the scanned unit id
                // is not recognised by NutrientUnit.fromId.
                val cur = key.get(updated)
                updated = updated.withNutrient(key, CreateFoodNutrientItem(
                    size = scanned.value.formatWithPrecision(3),
                    unit = NutrientUnit.fromId(scanned.unit) ?: cur.unit,
                    source = NutrientSource.fromValue(scanned.source)
                ))
            }
        }

        // Each serving field falls back to its own current value, so a scan that has a name but no
        // size keeps the weight already entered.
        val serving = scanData.serving?.name ?: servingName
        val servingU = scanData.serving?.unit ?: servingUnit
        val servingW = scanData.serving?.size?.formatWithPrecision(3) ?: servingWeight
        val rawUnitToTranslate = scanData.serving?.unit ?: ""
        // The raw scanned unit is compared with lowercased localized unit labels, and the matching
        // label is shown. The first branch matches the singular form of unit_plural and shows
        // unit_singular. A unit that matches no label gives an empty suffix, so servingSize then
        // holds only the amount.
        val stringTranslated = when (rawUnitToTranslate) {
            StringUtils.pluralize(1, ResourceUtils.getString(R.string.unit_plural, context)).lowercase() ->
                context.getString(R.string.unit_singular)
            ResourceUtils.getString(R.string.unit_serving, context).lowercase() ->
                context.getString(R.string.unit_serving)
            ResourceUtils.getString(R.string.unit_services, context).lowercase() ->
                context.getString(R.string.unit_services)
            ResourceUtils.getString(R.string.unit_food, context).lowercase() ->
                context.getString(R.string.unit_food)
            else -> ""
        }

        // The original scan data keeps the raw scanned values beside fixed unit suffixes, apart
        // from the formatted field values, so a missing value leaves just the suffix, e.g. " g".
        return copy(
            servingName = serving,
            servingUnit = servingU,
            servingWeight = servingW,
            nutrientsTextField = updated,
            originalScannerNutritionalData = CreateFoodNutritionalLabelData(
                servingName = scanData.serving?.name ?: "",
                servingSize = "${scanData.serving?.amount ?: ""} $stringTranslated",
                calories = "${scanData.energy?.value ?: ""} ${scanData.energy?.unit ?: ""}",
                fat = "${scanData.fat?.value ?: ""} g",
                saturatedFat = "${scanData.sat_fat?.value ?: ""} g",
                transFat = "${scanData.trans_fat?.value ?: ""} g",
                sodium = scanData.sodium?.let { "${it.value} mg" }
                    ?: scanData.salt?.let { "${it.value} g" } ?: "",
                carbs = "${scanData.carbs?.value ?: ""} g",
                fiber = "${scanData.fiber?.value ?: ""} g",
                sugar = "${scanData.sugars?.value ?: ""} g",
                protein = "${scanData.protein?.value ?: ""} g",
                imageUrl = ralveVelNutritionLabel.url,
                fullData = scanData
            )
        )
    }

    /**
     * Applies values from a front-package scan into this state.
     *
     * @param ralveVelFrontPackageWithImage The scanned front-package result.
     * @param context Context for resolving localized category labels.
     * @return Updated state with brand, name, and category pre-populated.
     */
    fun applyFrontPackageScan(
        ralveVelFrontPackageWithImage: RalveVelFrontPackageWithImage,
        context: Context
    ): CreateFoodUIState {
        // A scan without data returns this state unchanged.
        val scanData = ralveVelFrontPackageWithImage.data ?: return this

        val newBrand = scanData.brand ?: brand
        // Any non-empty brand, whether scanned or already entered, clears the no-brand choice.
        // With no brand at all, the earlier choice is kept.
        val newHasClickNoBrand = if ((scanData.brand ?: brand).isNotEmpty()) false else hasClickNoBrand
        val newName = scanData.name ?: name
        val newCategory = scanData.fetchFoodCategoryV2() ?: category

        // The scanned brand is marked as if it had been picked from suggestions, and the
        // suggestion list is hidden.
        return copy(
            hasClickNoBrand = newHasClickNoBrand,
            brand = newBrand,
            showBrandSuggestions = false,
            isBrandSelectedFromSuggestions = true,
            name = newName,
            category = newCategory,
            originalScannerPackageData = CreateFoodPackageData(
                brand = scanData.brand ?: "",
                name = scanData.name ?: "",
                category = when (val main = scanData.fetchMainCategory()) {
                    // A scan with no main category stores an empty label.
                    null -> ""
                    else -> AppDefaults.mainCategories.firstOrNull { it.id == main }?.let {
                        context.getString(it.nameRes)
                    } ?: ""
                },
                imageUrl = ralveVelFrontPackageWithImage.url,
                fullData = scanData
            )
        )
    }

    // These helpers are stateless and can be used without an instance.
    companion object {
        /**
         * Builds a map of nutrient properties to their scanned values from a
         * [FoodScanMobileNutrientsResponse].
         *
         * @param response The raw scanned nutrients.
         * @return Mapping of [CreateFoodNutrients] properties to [NutrientCloudModel] (may be null for
         *   missing values).
         */
        fun buildNutrientMap(
            response: FoodScanMobileNutrientsResponse
        ): Map<KProperty1<CreateFoodNutrients, CreateFoodNutrientItem>, NutrientCloudModel?> = listOf(
            // The energy carries no source; it counts as read from the label (official).
            CreateFoodNutrients::calOrKj        to response.energy?.let { NutrientCloudModel(it.value, it.unit, NutrientSource.OFFICIAL.type) },
            CreateFoodNutrients::fat            to response.fat,
            CreateFoodNutrients::satFat         to response.sat_fat,
            CreateFoodNutrients::transFat       to response.trans_fat,
            CreateFoodNutrients::cholesterol    to response.cholesterol,
            CreateFoodNutrients::carbs          to response.carbs,
            CreateFoodNutrients::fiber          to response.fiber,
            CreateFoodNutrients::sugars         to response.sugars,
            CreateFoodNutrients::addedSugars    to response.added_sugars,
            CreateFoodNutrients::protein        to response.protein,
            CreateFoodNutrients::sodOrSal       to (response.sodium ?: response.salt),
            CreateFoodNutrients::vitaminA       to response.vitamin_a,
            CreateFoodNutrients::vitaminC       to response.vitamin_c,
            CreateFoodNutrients::vitaminD       to response.vitamin_d,
            CreateFoodNutrients::vitaminE       to response.vitamin_e,
            CreateFoodNutrients::vitaminK       to response.vitamin_k,
            CreateFoodNutrients::vitaminB1      to response.vitamin_b1,
            CreateFoodNutrients::vitaminB2      to response.vitamin_b2,
            CreateFoodNutrients::vitaminB3      to response.vitamin_b3,
            CreateFoodNutrients::vitaminB5      to response.vitamin_b5,
            CreateFoodNutrients::vitaminB6      to response.vitamin_b6,
            CreateFoodNutrients::vitaminB12     to response.vitamin_b12,
            CreateFoodNutrients::folate         to response.folate,
            CreateFoodNutrients::calcium        to response.calcium,
            CreateFoodNutrients::iron           to response.iron,
            CreateFoodNutrients::magnesium      to response.magnesium,
            CreateFoodNutrients::phosphorus     to response.phosphorus,
            CreateFoodNutrients::potassium      to response.potassium,
            CreateFoodNutrients::zinc           to response.zinc,
            CreateFoodNutrients::selenium       to response.selenium,
            CreateFoodNutrients::copper         to response.copper,
            CreateFoodNutrients::manganese      to response.manganese
        ).toMap()
    }
}
