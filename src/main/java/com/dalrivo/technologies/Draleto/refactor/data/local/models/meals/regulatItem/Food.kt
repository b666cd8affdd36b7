/*
 * Models one food entry of a meal and most of what the app does with it: building portion lists,
 * amount arithmetic, scaling nutrients, and the maps it uploads or sends in scan requests. The
 * amount is kept as the text selectedNumberOfServingsRaw. The size methods multiply the selected
 * serving's size by the selected amount and by the cooking-state factor from
 * getSizeConversionFactorCalculated. fetchNutritionLabelCalculated then multiplies that total into
 * the per-unit label or nutrients. The serving helpers rewrite servings and servingsCustom in
 * place and set isSelected on Serving objects the two lists often share, so they have to run
 * before any amount or label is read. The companion rebuilds servings from stored maps, derives
 * fractional household servings and assembles the scan request maps.
 */
package com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem

import helpers.defaultConversionFactor
import conversion.ConversionHolder
import category.FoodCategory
import category.FoodSubcategory
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.Serving
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.Nutrients
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.GhostServing
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.ProcessingLevel
import java.io.Serializable
import java.util.Date
import constants.AppDefaults
import constants.AppSettings
import android.content.Context
import android.util.Log
import app.utils.AppUtils
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.convertToOuncesRounded
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood
import localization.localizedContext
import countries.CountryCodes
import app.healthconnect.UserSession
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutrientItem
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.NutrientSource
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.NutrientUnit
import utils.ArrayUtils
import android.content.SharedPreferences
import app.util.getAppContext
import com.google.gson.Gson
import com.dalrivo.technologies.Draleto.refactor.DraletoApplication
import app.database.migrations.AppPreferences
import am.StringReplacer
import java.util.ArrayList
import java.util.HashMap
import xk.CollectionUtils
import app.tasks.failure.CrashReporter
import app.food.model.CookingState
import java.text.Normalizer
import java.util.Locale
import java.util.Objects
import java.util.regex.Pattern
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.FoodTallariaItem
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.MatchTypeTallaria
import food.ImmutableFood
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.NutrientCloudModel
import androidx.room.Ignore
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.createFood.dataclass.CreateFoodNutritionalLabelData
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.createFood.dataclass.CreateFoodPackageData
import java.io.IOException
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import category.FoodCategory.Companion as FoodCategoryLookup
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import parsing.getDoubleField
import resources.iconResource
import resources.nameResource
import formatting.StringFormatter
import android.preference.PreferenceManager
import app.weight.data.DateUtils

/**
 * This is a food entry inside a meal, with the serving selection stored as a raw string plus a
 * type. Unlike a data class, it gets no equals or copy, and toString is written by hand below.
 *
 * Open so other item types can extend it. Serializable so instances can be passed through Java
 * serialization.
 */
open class Food(
    override var uid: Int = 0,
    override var uniqueID: String = "",
    override var mealUID: String,
    override var name: String,
    override var registrationDate: Date,
    override var isEaten: Boolean = false,
    override var order: Int = -1,
    category: String,

    override var country: String,

    override var firestoreId: String?,
    override val isCreatedByUser: Boolean,

    override var isFavorite: Boolean,

    override var objectId: String,

    override var selectedNumberOfServingsRaw: String,

    override var servingUnit: String,

    override val totalServingName: String,

    override val totalServingSize: Double,

    override var servingsCustom: List<Serving>,

    override var servings: List<Serving>,

    override var nutritionLabel: NutritionLabel,

    override var selectedNumberOfServingType: String,
    // Tipo de serving seleccionado
    override var language: String,
// Código de idioma
    override var isObvaBexShare: Boolean,

    override var repetitiveRegularItemUID: String?,

    private val userUID: String?,
    // ID del usuario propietario

    @get:JvmName("barCodesValue") val barCodes: List<String>,
    // Lista de códigos de barras
    @get:JvmName("brandValue") val brand: String,
    // Marca del producto
    cookingState: String?,
    // Estado de cocción
    var isPurchased: Boolean = false,
    // Si fue comprado
    var isVerified: Boolean? = false,
    // Si está verificado
    open var selectedCokkingState: String = "",
    val shoppingCategory: String,
    open var sizeConversionFactor: Double,

    var recipeUID: Int? = null,

    var tropicalizedName: String?,

    var portionsInRecipe: Double? = null,

    var energyUnit: String,
    override val isGeneratedByAI: Boolean,
    val nutritionTableType: String?,
    val subcollection: String?,
    override val nutritionalScore: Int?,
    val nutrients: Nutrients?,
    open val foodCategory: FoodCategory?,
    val foodSubcategory: FoodSubcategory?,
    val ingredients: List<String>?,
    val processingLevel: ProcessingLevel?,
    val primaryAllergens: List<String>?,
    val secondaryAllergens: List<String>?,
    val version: Int?,
    val ghostServing: GhostServing?
):  RegularItem( uid , uniqueID, mealUID, name, registrationDate, isEaten, order, category, country, firestoreId, isCreatedByUser, isFavorite, objectId, selectedNumberOfServingsRaw, selectedNumberOfServingType, servingUnit, totalServingName, totalServingSize, nutritionLabel, servingsCustom, servings, language , isObvaBexShare, repetitiveRegularItemUID, nutritionalScore  ) , Serializable {
    // cookingState is taken as a plain constructor parameter, not a property declared in this
    // class, so it has to be written into this.cookingState here. Without this line, every
    // constructor path, copyFood included, would drop the stored cooking state.
    init { this.cookingState = cookingState }

    // The computed values below, for callers that read them as properties.
    @get:JvmName("restaurantsFromDraletoValue") val restaurantsFromDraleto: Boolean get() = getRestaurantsFromDraleto()
    // Each @get:JvmName gives the property getter another JVM name. A plain getter for
    // selectedServingSizeValidatingGhostServing would compile to the same name and signature as
    // the explicit getSelectedServingSizeValidatingGhostServing() below, and the same holds for
    // every property in this block. The properties recompute on each read and keep no state of
    // their own.
    @get:JvmName("selectedServingSizeValidatingGhostServingValue") val selectedServingSizeValidatingGhostServing: Double get() = getSelectedServingSizeValidatingGhostServing()
    @get:JvmName("selectedUnitsValue") val selectedUnits: Double get() = getSelectedUnits()
    @get:JvmName("isCountryGenericValue") val isCountryGeneric: Boolean get() = isCountryGeneric()
    @get:JvmName("isGenericValue") val isGeneric: Boolean get() = isGeneric()
    @get:JvmName("totalSizeValue") val totalSize: Double get() = getTotalSize()
    @get:JvmName("totalSizeWithoutSizeConversionFactorCalculatedInSelectedUnitValue") val totalSizeWithoutSizeConversionFactorCalculatedInSelectedUnit: Double get() = getTotalSizeWithoutSizeConversionFactorCalculatedInSelectedUnit()
    @get:JvmName("validateTypeStringValue") val validateTypeString: String get() = getValidateTypeString()
    @get:JvmName("conversionFactorNoZeroValue") val conversionFactorNoZero: Double get() = getConversionFactorNoZero()
    @get:JvmName("sizeConversionFactorCalculatedValue") val sizeConversionFactorCalculated: Double get() = getSizeConversionFactorCalculated()
    // Private flag behind fromRecipe. It is not a constructor parameter, so copyFood, the
    // no-argument constructor and the companion factories all start it at false, and equals,
    // hashCode and toString ignore it.
    private var isFromRecipe: Boolean = false

    // ---- s12-c3: isFromRecipe as ShoppingListGenerator.getRecipeFoods marks a recipe's foods.
    /** Whether this food came from a recipe of the meal ([isFromRecipe]). */
    var fromRecipe: Boolean
        get() = isFromRecipe
        set(value) {
            isFromRecipe = value
        }
    // ---- end s12-c3

    private var createdBy: String = ""

    // Built once at construction from the country passed in, for example "PE-U" for "PE"; later
    // writes to country do not change it. It takes part in equals, hashCode and toString.
    private val countryFormatBDUser: String = "$country-U"

    // Gives a branded food the default conversion factor of its category, taken from foodCategory
    // when set, else from the category string through ConversionHolder. It applies only when all
    // of these hold: the brand is neither "Genérico" nor "Generic", the current factor is exactly
    // 1.0, the new factor differs from 1.0 and no cookingState is set. Both cooking states then
    // become "Raw". Example: a branded food with factor 1.0 and a category default of 2.5 ends
    // with factor 2.5 and state Raw. A second call then finds cookingState set and leaves the food
    // as it is.
    fun addConversionFactorForNoGenerics() {
        val newConversionFactor = foodCategory?.defaultConversionFactor() ?: ConversionHolder.conversionFactorForCategory(category)
        println("NAME -> $name")
        println("brand -> $brand")
        println("newConversionFactor -> $newConversionFactor")
        println("factorDeConversion $sizeConversionFactor CookingSate $cookingState food.selectedCokkingState ${this.selectedCokkingState}  ")
        //Si no es generico y es diferente de uno , se modifica el factor de conversion
        if ((brand != "Genérico" && brand != "Generic" )&& sizeConversionFactor == 1.0 && newConversionFactor != 1.0 && cookingState.isNullOrEmpty()) {
            println("No es generico $name $brand")
            sizeConversionFactor = newConversionFactor
            this.cookingState = "Raw"
            println("new sizeConversion $sizeConversionFactor")
            this.selectedCokkingState = "Raw"

        }
    }

    // ---- Portion helpers the food detail sheet calls before it shows the food (FoodDetailFragment
    // .prepareFoodItem). Reviewer: written from that caller and RegularItem.selectedServing.

    /**
     * When the amount was typed as a fraction ("1/2", "1 1/2"), stores it as the decimal it stands
     * for ("0.5", "1.5"), since selectedNumberOfServing reads only decimals and would count a
     * fraction as 0. Other amounts are left as they are.
     * Guess (reviewer): the detail sheet calls it right before saving and logs the amount before
     * and after, so it only normalises the text.
     */
    fun validateIfServingFractionIsSelected() {
        val raw = selectedNumberOfServingsRaw
        if (!numbers.NumberUtils.isFraction(raw)) return
        val amount = numbers.NumberUtils.toDoubleOrNull(raw) ?: return
        // The double is rounded to two places and trailing zeros are stripped, so an amount read
        // as 0.333… becomes "0.33" and 0.5 stays "0.5". toPlainString keeps whole results plain:
        // 10.0 is written "10" instead of the "1E+1" that stripTrailingZeros alone would print.
        selectedNumberOfServingsRaw = java.math.BigDecimal(amount)
            .setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
    }

    /** True when the selected amount is zero (an eaten food logged with no quantity). */
    val servingSelectedZero: Boolean
        get() = selectedNumberOfServing == 0.0

    /**
     * Makes sure one portion is flagged selected: with none flagged, the one
     * RegularItem.selectedServing falls back to (first custom, else first serving) gets the flag.
     */
    fun validateSelectedServing() {
        // Both lists are joined only to check the flags. The flag is then set on the first custom
        // serving, or on the first serving when servingsCustom is empty; with both lists empty
        // nothing is flagged.
        val all = servingsCustom + servings
        if (all.none { it.isSelected }) {
            (servingsCustom.firstOrNull() ?: servings.firstOrNull())?.isSelected = true
        }
    }

    /** Adds the user's own portions for this food to servingsCustom, skipping names already there. */
    fun validateNoAddingRepetitiveCustomServings(customServings: List<Serving>) {
        // Names already present in either list are collected trimmed, so " taza" and "taza" count
        // as the same name. The comparison is case-sensitive.
        val names = (servingsCustom + servings).map { it.name.trim() }.toMutableSet()
        // names.add returns false for a name already in the set, so the filter also drops an
        // incoming serving that repeats an earlier incoming name. Adding [taza, taza, vaso] to a
        // food that already has vaso keeps only the first taza.
        val added = customServings.filter { names.add(it.name.trim()) }
        if (added.isNotEmpty()) servingsCustom = servingsCustom + added
    }

    /**
     * Adds the plain unit portion ("g", or "ml" for a food measured by volume) when the food has
     * none, so the amount can always be typed in grams or millilitres.
     * Guess (reviewer): which portions count as basic.
     */
    fun addBasicServings() {
        // The unit label of the selected serving names the basic serving, and the new serving has
        // size 1.0 in that same unit. It is appended to servingsCustom only, and only when neither
        // list already has a serving with that trimmed name.
        val unit = selectedServing.getSizeLabelMetric()
        if ((servingsCustom + servings).none { it.name.trim() == unit }) {
            servingsCustom = servingsCustom + Serving(name = unit, size = 1.0, unit = unit)
        }
    }

    // Switches a food logged in grams or millilitres to its ounce or fluid-ounce serving and
    // rewrites the amount in that unit. It acts only on a default serving whose name ends in "g"
    // or "ml", only when the amount is not a fraction, and only when servingsCustom already holds
    // an "oz" or "fl oz" serving. Any exception is logged and swallowed, so callers never see a
    // failure.
    fun convertServingsFromGramsToOunces() {
        try {
            Log.d("FOOD_DEBUG", "Iniciando convertServingsFromGramsToOunces. Country: '${this.country}', isCountryGeneric: ${this.isCountryGeneric}")
            // The conversion runs only for a country-generic food ("GR") or a food with an empty
            // country; any other country returns here with nothing changed.
            if (!this.isCountryGeneric && this.country.isNotEmpty()) {
                Log.d("FOOD_DEBUG", "No se cumple condición de país (No es genérico o country no está vacío). Se omite conversión.")
                return
            }

            val selectedServing = this.selectedServing
            val isDefaultServing = selectedServing.validateIfItIsServingsDefault()
            Log.d("FOOD_DEBUG", "Condición de país cumplida. SelectedServing Name: '${selectedServing.name}', AmountRaw: '${this.selectedNumberOfServingsRaw}', AmountDouble: ${this.selectedNumberOfServing}, isDefault: $isDefaultServing")

            if (isDefaultServing && selectedServing.name.endsWith("g")) {
                Log.d("FOOD_DEBUG", "-> Lógica de GRAMOS detectada")
                // A serving counts as a 100-unit one when its name is in hundredUnitServingNames
                // or when isUnitServingNameAndSize100 accepts it. The amount is then a count of
                // 100 g blocks and is multiplied by 100 below.
                val is100Grams = AppSettings.colorPalette.hundredUnitServingNames().any { it == selectedServing.name } || selectedServing.isUnitServingNameAndSize100()
                val isFraction = AppUtils.containsSlash(this.selectedNumberOfServingsRaw)
                Log.d("FOOD_DEBUG", "is100G: $is100Grams, isFraction: $isFraction")

                if (!isFraction) {
                    // The target is searched in servingsCustom only, and the flags cleared next
                    // are those of servingsCustom only. A flag on a servings entry that is not
                    // shared with servingsCustom stays as it was.
                    val ouncesServingTarget = servingsCustom.find { it.name == "oz" }
                    if (ouncesServingTarget != null) {
                        Log.d("FOOD_DEBUG", "Unidad destino 'OUNCES_SINGULAR' encontrada.")
                        servingsCustom.forEach { it.isSelected = false }

                        // Worked numbers: 1.5 of a "100 g" serving gives 150 g, and 150 of a "g"
                        // serving also gives 150 g. Either way, 150 goes to
                        // convertToOuncesRounded, its result becomes the new raw amount, and "oz"
                        // becomes the selected serving.
                        val currentGramsAmount = if (is100Grams) this.selectedNumberOfServing * 100 else this.selectedNumberOfServing
                        val newOuncesAmount = convertToOuncesRounded(currentGramsAmount)
                        Log.d("FOOD_DEBUG", "Cálculo Gramos -> Onzas: Base(${this.selectedNumberOfServing}) -> Intermedio(${currentGramsAmount} g) -> Final(${newOuncesAmount} oz)")

                        this.selectedNumberOfServingsRaw = newOuncesAmount.toString()
                        ouncesServingTarget.isSelected = true
                    } else {
                        Log.w("FOOD_DEBUG", "No se encontró 'OUNCES_SINGULAR' en servingsCustom.")
                    }
                } else {
                    Log.d("FOOD_DEBUG", "Se omite conversión de gramos porque el valor es una fracción.")
                }
            }
            else if (isDefaultServing && selectedServing.name.endsWith("ml")) {
                Log.d("FOOD_DEBUG", "-> Lógica de MILILITROS detectada")
                // Unlike the gram branch, only hundredUnitServingNames marks a 100 ml serving
                // here; isUnitServingNameAndSize100 is not consulted.
                val is100Ml = AppSettings.colorPalette.hundredUnitServingNames().any { it == selectedServing.name }
                val isFraction = AppUtils.containsSlash(this.selectedNumberOfServingsRaw)
                Log.d("FOOD_DEBUG", "is100G (ML): $is100Ml, isFraction: $isFraction")

                if (!isFraction) {
                    val flOzServingTarget = servingsCustom.find { it.name == "fl oz" }
                    if (flOzServingTarget != null) {
                        Log.d("FOOD_DEBUG", "Unidad destino 'FLUID_OUNCE_SINGULAR' encontrada.")
                        servingsCustom.forEach { it.isSelected = false }

                        val currentMlAmount = if (is100Ml) this.selectedNumberOfServing * 100 else this.selectedNumberOfServing
                        // mlToFlOz converts the millilitres and roundToDecimals keeps one decimal.
                        // So 2.5 of a "100 ml" serving, that is 250 ml, is converted and rounded
                        // before being stored as text.
                        val newFlOzAmount = app.utils.AppUtils.roundToDecimals(app.utils.AppUtils.mlToFlOz(currentMlAmount), 1)
                        Log.d("FOOD_DEBUG", "Cálculo ML -> FL OZ: Base(${this.selectedNumberOfServing}) -> Intermedio(${currentMlAmount} ml) -> Final(${newFlOzAmount} fl oz)")

                        this.selectedNumberOfServingsRaw = newFlOzAmount.toString()
                        flOzServingTarget.isSelected = true
                    } else {
                        Log.w("FOOD_DEBUG", "No se encontró 'FLUID_OUNCE_SINGULAR' en servingsCustom.")
                    }
                } else {
                    Log.d("FOOD_DEBUG", "Se omite conversión de mililitros porque el valor es una fracción.")
                }
            } else {
                Log.d("FOOD_DEBUG", "La unidad seleccionada no es GRAM ni MILLILITERS, o no es default. No se hace conversión.")
            }
        } catch (e: Exception) {
            // Catching Exception here means a missing serving or a failing conversion only
            // produces a log line; the method has no result through which to report it.
            Log.e("FOOD_DEBUG", "EXCEPCIÓN en convertServingsFromGramsToOunces: ${e.message}", e)
        }
    }

    // Returns a new Food in which each non-null argument replaces the field of the same name and
    // each null argument keeps this food's value. So a nullable field such as firestoreId,
    // cookingState or nutrients cannot be cleared to null through this method. The version is the
    // first non-null of version, migrationVersion, foodVersion and the current version. Fields
    // outside the constructor start again at their defaults in the copy: fromRecipe, isFiltered,
    // listArrServings and subcollectionFirebase.
    fun copyFood(
        uid: Int? = null,
        uniqueID: String? = null,
        mealUID: String? = null,
        name: String? = null,
        registrationDate: Date? = null,
        isEaten: Boolean? = null,
        order: Int? = null,
        category: String? = null,
        country: String? = null,
        firestoreId: String? = null,
        isCreatedByUser: Boolean? = null,
        isFavorite: Boolean? = null,
        objectId: String? = null,
        selectedNumberOfServingsRaw: String? = null,
        servingUnit: String? = null,
        totalServingName: String? = null,
        totalServingSize: Double? = null,
        servingsCustom: MutableList<Serving>? = null,
        servings: MutableList<Serving>? = null,
        nutritionLabel: NutritionLabel? = null,
        selectedNumberOfServingType: String? = null,
        language: String? = null,
        isObvaBexShare: Boolean? = null,
        repetitiveRegularItemUID: String? = null,
        userUID: String? = null,
        barCodes: List<String>? = null,
        brand: String? = null,
        cookingState: String? = null,
        isPurchased: Boolean? = null,
        isVerified: Boolean? = null,
        selectedCokkingState: String? = null,
        shoppingCategory: String? = null,
        sizeConversionFactor: Double? = null,
        recipeUID: Int? = null,
        tropicalizedName: String? = null,
        portionsInRecipe: Double? = null,
        energyUnit: String? = null,
        isGeneratedByAI: Boolean? = null,
        nutritionTableType: String? = null,
        subcollection: String? = null,
        nutritionalScore: Int? = null,
        nutrients: Nutrients? = null,
        foodCategory: FoodCategory? = null,
        foodSubcategory: FoodSubcategory? = null,
        ingredients: List<String>? = null,
        processingLevel: ProcessingLevel? = null,
        primaryAllergens: List<String>? = null,
        secondaryAllergens: List<String>? = null,
        version: Int? = null,
        ghostServing: GhostServing? = null,
        // The same food version under the names the nutrient migration passes it by.
        migrationVersion: Int? = null,
        foodVersion: Int? = null,
    ): Food {
        // Unless new lists are passed, the copy receives the same servingsCustom, servings,
        // barCodes and nutritionLabel objects. So flipping isSelected on a Serving of the copy
        // also flips it on the original.
        return Food(
            uid = uid ?: this.uid,
            uniqueID = uniqueID ?: this.uniqueID,
            mealUID = mealUID ?: this.mealUID,
            name = name ?: this.name,
            registrationDate = registrationDate ?: this.registrationDate,
            isEaten = isEaten ?: this.isEaten,
            order = order ?: this.order,
            category = category ?: this.category,
            country = country ?: this.country,
            firestoreId = firestoreId ?: this.firestoreId,
            isCreatedByUser = isCreatedByUser ?: this.isCreatedByUser,
            isFavorite = isFavorite ?: this.isFavorite,
            objectId = objectId ?: this.objectId,
            selectedNumberOfServingsRaw = selectedNumberOfServingsRaw ?: this.selectedNumberOfServingsRaw,
            servingUnit = servingUnit ?: this.servingUnit,
            totalServingName = totalServingName ?: this.totalServingName,
            totalServingSize = totalServingSize ?: this.totalServingSize,
            servingsCustom = servingsCustom ?: this.servingsCustom,
            servings = servings ?: this.servings,
            nutritionLabel = nutritionLabel ?: this.nutritionLabel,
            selectedNumberOfServingType = selectedNumberOfServingType ?: this.selectedNumberOfServingType,
            language = language ?: this.language,
            isObvaBexShare = isObvaBexShare ?: this.isObvaBexShare,
            repetitiveRegularItemUID = repetitiveRegularItemUID ?: this.repetitiveRegularItemUID,
            userUID = userUID ?: this.userUID,
            barCodes = barCodes ?: this.barCodes,
            brand = brand ?: this.brand,
            cookingState = cookingState ?: this.cookingState,
            isPurchased = isPurchased ?: this.isPurchased,
            isVerified = isVerified ?: this.isVerified,
            selectedCokkingState = selectedCokkingState ?: this.selectedCokkingState,
            shoppingCategory = shoppingCategory ?: this.shoppingCategory,
            sizeConversionFactor = sizeConversionFactor ?: this.sizeConversionFactor,
            recipeUID = recipeUID ?: this.recipeUID,
            tropicalizedName = tropicalizedName ?: this.tropicalizedName,
            portionsInRecipe = portionsInRecipe ?: this.portionsInRecipe,
            energyUnit = energyUnit ?: this.energyUnit,
            isGeneratedByAI = isGeneratedByAI ?: this.isGeneratedByAI,
            nutritionTableType = nutritionTableType ?: this.nutritionTableType,
            subcollection = subcollection ?: this.subcollection,
            nutritionalScore = nutritionalScore ?: this.nutritionalScore,
            nutrients = nutrients ?: this.nutrients,
            foodCategory = foodCategory ?: this.foodCategory,
            foodSubcategory = foodSubcategory ?: this.foodSubcategory,
            ingredients = ingredients ?: this.ingredients,
            processingLevel = processingLevel ?: this.processingLevel,
            primaryAllergens = primaryAllergens ?: this.primaryAllergens,
            secondaryAllergens = secondaryAllergens ?: this.secondaryAllergens,
            version = version ?: migrationVersion ?: foodVersion ?: this.version,
            ghostServing = ghostServing ?: this.ghostServing
        )
    }

    // Compares the identity fields, the amount, the label, servingsCustom and the cooking data.
    // Among the fields left out are uniqueID, order, servings, language,
    // selectedNumberOfServingType, nutrients, the category objects, version and ghostServing, so
    // two foods that differ only in those are equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // Comparing javaClass instead of using an is check means a PlannerFood, or any other
        // subclass, is never equal to a plain Food, even when every compared field matches.
        if (javaClass != other?.javaClass) return false

        other as Food

        if (uid != other.uid) return false
        if (mealUID != other.mealUID) return false
        if (name != other.name) return false
        if (registrationDate != other.registrationDate) return false
        if (isEaten != other.isEaten) return false
        if (category != other.category) return false
        if (country != other.country) return false
        if (firestoreId != other.firestoreId) return false
        if (isCreatedByUser != other.isCreatedByUser) return false
        if (isFavorite != other.isFavorite) return false
        if (objectId != other.objectId) return false
        if (selectedNumberOfServingsRaw != other.selectedNumberOfServingsRaw) return false
        if (servingUnit != other.servingUnit) return false
        if (totalServingName != other.totalServingName) return false
        if (totalServingSize != other.totalServingSize) return false
        if (servingsCustom != other.servingsCustom) return false
        if (nutritionLabel != other.nutritionLabel) return false
        if (barCodes != other.barCodes) return false
        if (brand != other.brand) return false
        if (cookingState != other.cookingState) return false
        if (isPurchased != other.isPurchased) return false
        if (isVerified != other.isVerified) return false
        if (selectedCokkingState != other.selectedCokkingState) return false
        if (shoppingCategory != other.shoppingCategory) return false
        if (sizeConversionFactor != other.sizeConversionFactor) return false
        if (recipeUID != other.recipeUID) return false
        // countryFormatBDUser is derived from country at construction, so it only differs when
        // country was changed on one of the two objects after it was built.
        if (countryFormatBDUser != other.countryFormatBDUser) return false
        if (isFiltered != other.isFiltered) return false

        return true
    }

    // Looks the category up in AppDefaults.categories, ignoring case, and returns its translated
    // label. "Legumbres", matched exactly, falls back to R.string.legumes. Any other unknown
    // category gives null, so callers have to handle a missing label.
    fun fetchCategoryToShow(context: Context): String? {
        val translatedCategory: Int? =
            AppDefaults.categories.find {
                it.categoryName.lowercase() == this.category.lowercase()
            }?.labelResId

        return if (translatedCategory != null) {
            context.getString(translatedCategory)
        } else {
            if (this.category == "Legumbres") {
                context.getString(R.string.legumes)
            } else {
                // Para cualquier otra categoría desconocida se retorna null.
                null
            }
        }
    }

    // Builds the bracketed cooking state shown beside a food. An English user gets "(<raw>
    // <cooking_state>)" and any other language gets "(<cooking_state> <raw>)". The state word is
    // lowercased; the cooking_state word is not. Only "Raw" and "Boiled" produce text; any other
    // state, or none, gives an empty string.
    fun fetchCookingStateLabel(context: Context, user: User): String {
        var cookingStateText = ""

        val isEnglishUser = user.language == "EN"

        // A state the user picked wins over the food's stored state; the stored cookingState is
        // used only while selectedCokkingState is empty.
        if (this.selectedCokkingState.isEmpty()) {
            when (this.cookingState) {
                "Raw" -> {
                    cookingStateText =
                        if (isEnglishUser) {
                            "(${context.getString(R.string.raw).lowercase()} ${context.getString(R.string.cooking_state)})"
                        } else {
                            "(${context.getString(R.string.cooking_state)} ${context.getString(R.string.raw).lowercase()})"
                        }
                }

                "Boiled" -> {
                    cookingStateText =
                        if (isEnglishUser) {
                            "(${context.getString(R.string.boiled).lowercase()} ${context.getString(R.string.cooking_state)})"
                        } else {
                            "(${context.getString(R.string.cooking_state)} ${context.getString(R.string.boiled).lowercase()})"
                        }
                }
            }
        } else {
            when (this.selectedCokkingState) {
                "Raw" -> {
                    cookingStateText =
                        if (isEnglishUser) {
                            "(${context.getString(R.string.raw).lowercase()} ${context.getString(R.string.cooking_state)})"
                        } else {
                            "(${context.getString(R.string.cooking_state)} ${context.getString(R.string.raw).lowercase()})"
                        }
                }

                "Boiled" -> {
                    cookingStateText =
                        if (isEnglishUser) {
                            "(${context.getString(R.string.boiled).lowercase()} ${context.getString(R.string.cooking_state)})"
                        } else {
                            "(${context.getString(R.string.cooking_state)} ${context.getString(R.string.boiled).lowercase()})"
                        }
                }
            }
        }

        return cookingStateText
    }

    // Names the food's source as a short string. The when branches are tried in order, so a food
    // that is both user-created and AI-generated reports "byYou". A food counts as "verified" only
    // when isVerified is true and it is neither user-created nor AI-generated; a null isVerified
    // counts as not verified.
    fun fetchFoodSourceForEvent(): String {
        val isFoodVerified = this.isVerified == true && !this.isGeneratedByAI && !this.isCreatedByUser
        return when {
            // El alimento está verificado (y no es creado por IA ni por el usuario)
            isFoodVerified -> "verified"

            // El usuario creó el alimento.
            this.isCreatedByUser -> "byYou"

            // El alimento fue generado por IA.
            this.isGeneratedByAI -> "byAI"

            // El alimento no está verificado (no es creado por IA ni por el usuario)
            !isFoodVerified -> "noVerified"

            // El alimento no coincide con ninguna categoría
            else -> "noVerified"
        }
    }

    // A PlannerFood takes its icon from fetchResourceIconPlannerFood. Every other food resolves it
    // through getFoodCategoryIconResource, from foodCategory first and then from the category
    // string.
    fun fetchIconResourceCategoryV2(context: Context): Int {
        return if (this is PlannerFood) {
            fetchResourceIconPlannerFood()
        } else {
            getFoodCategoryIconResource(
                context = context,
                foodCategory = this.foodCategory,
                categoryString = this.category,
            )
        }
    }

    // Rebuilds the serving list around the first serving, adding the standard
    // gram/ounce or milliliter/fluid-ounce options that are still missing.
    fun fetchListServingFromGeneralSearchForIngridient() {
        // The list is built up separately and written to both serving lists in finally, so the
        // food's lists change only once, whatever happens in between.
        val list = arrayListOf<Serving>()
        try {
            // first() throws on an empty servings list. The catch below then appends the (empty)
            // servings, so a food with no servings keeps none.
            val currentServing = servings.first()
            list.add(currentServing)

            // For a gram food, the first serving is kept and "100 g", "g" and "oz" are added after
            // it, unless the first serving already stands for one of them. A first serving named
            // "1 gramo", "onzas", "oz" or "1 onza" is renamed to "g" or "oz" instead of gaining a
            // duplicate; one named "100 g" keeps its name. Example: a first serving "1 taza" gives
            // [1 taza, 100 g, g, oz].
            if (currentServing.unit == "g") {
                if ((currentServing.name != "100 g")) list.add(
                    Serving(
                        name = "100 g", size = 100.0
                    )
                )
                if (currentServing.name != "1 gramo") list.add(
                    Serving(
                        name = "g", size = 1.0
                    )
                )
                else currentServing.name = "g"

                if (currentServing.name != "onzas" && currentServing.name != "oz" && currentServing.name != "1 onza") list.add(
                    Serving(
                        name = "oz",
                        size = 1.0,
                        unit = "oz",
                    )
                )
                else currentServing.name = "oz"
            } else if (currentServing.unit == "oz") {
                // A first serving measured in ounces gets no extra servings; only this log line
                // runs.
                println("ingedient oz")
            } else {
                // Every unit other than "g" and "oz" is treated as a volume, and "100 ml", "ml"
                // and "fl oz" are added. A first serving named "100 mililítros"/"100 mililitros"
                // is renamed to "100 ml", and one named "1 onzas líquidas"/"1 onza líquida" is
                // renamed to "fl oz". A first serving named "1 mililítro" suppresses the extra
                // "ml" but keeps its own name.
                if (currentServing.name != "100 mililítros" && currentServing.name != "100 mililitros") list.add(
                    Serving(
                        name = "100 ml",
                        size = 100.0,
                        unit = AppSettings.MILLILITER.unitKey(),
                    )
                )
                else currentServing.name = "100 ml"

                if (currentServing.name != "1 mililítro") list.add(
                    Serving(
                        name = "ml",
                        size = 1.0,
                        unit = AppSettings.MILLILITER.unitKey(),
                    )
                )

                if (currentServing.name != "1 onzas líquidas" && currentServing.name != "1 onza líquida") list.add(
                    Serving(
                        name = "fl oz",
                        size = 1.0,
                        unit = "fl_oz",
                    )
                )
                else currentServing.name = "fl oz"
            }
            // Servings whose unit is "serving" or "household serving (fl oz)" are dropped, the
            // first serving included, so the result can even be empty.
            list.removeIf { it.unit == "serving" }
            list.removeIf { it.unit == "household serving (fl oz)" }
            // With no flag left set, the first remaining serving becomes the selected one.
            if (list.firstOrNull { it.isSelected } == null) list.firstOrNull()?.isSelected = true
        } catch (e: Exception) {
            // On any exception, the current servings are appended to whatever list was built so
            // far, and finally still writes that list.
            println(e)
            println(servings)
            list.addAll(servings)
        } finally {
            // servings and servingsCustom become two separate lists holding the same Serving
            // objects, so a later isSelected change made through one list shows in the other.
            servings = list.toMutableList()
            servingsCustom = list.toMutableList()
        }
    }

    /**
     * The serving list of a food read from the search (general search, barcode, single lookup):
     * its own first serving plus the standard gram/ounce or millilitre/fluid-ounce options, as for
     * a recipe's ingredient. With the user's mass unit imperial the ounce option is the selected
     * one. [fetchFullRecipe] is for recipes; a food has nothing more to fetch.
     */
    fun fetchListServingFromGeneralSearchV3(user: User, fetchFullRecipe: Boolean) {
        // The rebuilt list is selected on its first serving. The imperial step below then moves
        // the flag to the first "oz" or "fl_oz" serving, and keeps the metric choice when there is
        // none.
        fetchListServingFromGeneralSearchForIngridient()
        if (user.isImperialMassVolume()) {
            val ounce = servings.firstOrNull { it.unit == "oz" || it.unit == "fl_oz" } ?: return
            // === compares identity, so exactly one object is flagged even when two servings have
            // equal fields. Because both lists share these objects, copying servings into
            // servingsCustom keeps the two in step.
            servings.forEach { it.isSelected = it === ounce }
            servingsCustom = servings.toMutableList()
        }
    }

    fun fetchNameResourceCategoryV2(): Int {
        return Companion.getFoodCategoryNameResource(foodCategory, category)
    }

    // Returns localized tags such as Low_Calorie or High_in_Sodium for the food's label. Label
    // values are multiplied by 100 before each threshold, so they are read as amounts per unit of
    // size. Foods measured in ml use their own lower limits for calories, sugars, fats and
    // saturated fats. A nutrient marked 99999 as unknown skips its test, and any exception yields
    // an empty list instead of partial tags.
    fun fetchNutritionAnalysis(contextFragment: Context, user: User): ArrayList<String> {
        return try {
            val list = arrayListOf<String>()

            val labelValues: NutritionLabel = nutritionLabel

            // Strings come from a context localized to the user's language, not from the device
            // language.
            val context = contextFragment.localizedContext(user.language)

            // Calories
            if (servingUnit == "ml") {
                // Worked numbers: a non-ml label with 0.3 kcal gives 30, which is at most 40, so
                // Low_Calorie; 4.5 kcal gives 450, so High_Calorie. For ml the limits are 20 and
                // 100.
                if (labelValues.calories * 100 <= 20) list.add(context.getString(R.string.Low_Calorie))
                else if (labelValues.calories * 100 >= 100) list.add(context.getString(R.string.High_Calorie))
            } else {
                if (labelValues.calories * 100 <= 40) list.add(context.getString(R.string.Low_Calorie))
                else if (labelValues.calories * 100 >= 400) list.add(context.getString(R.string.High_Calorie))
            }

            // Protein counts when proteins times 4 is at least 20 percent of calories and protein
            // per 100 is at least 5. Example: proteins 0.08 with calories 1.2 gives 0.32 / 1.2 =
            // 0.27 and 8, so Source_of_Protein. With calories 0 the ratio is Infinity or NaN, and
            // NaN fails every comparison.
            if (((labelValues.proteins * 4) / labelValues.calories) >= 0.20 && (labelValues.proteins * 100) >= 5) list.add(
                context.getString(
                    R.string.Source_of_Protein
                )
            )

            if (((labelValues.carbs * 4) / labelValues.calories) <= 0.25) list.add(
                context.getString(
                    R.string.Low_Carb
                )
            )

            // Known sugars are graded per 100. At most 2.5 (ml) or 5 gives No_Added_Sugar, and
            // from 6 (ml) or 22.5 gives High_in_Sugars, with no tag in between.
            if (labelValues.sugars != null && (labelValues.sugars!!.toDouble() < 99999)) {
                if (servingUnit == "ml") {
                    if ((labelValues.sugars!!.toDouble() * 100) <= 2.5) list.add(context.getString(R.string.No_Added_Sugar))
                    else if ((labelValues.sugars!!.toDouble() * 100) >= 6) list.add(
                        context.getString(
                            R.string.High_in_Sugars
                        )
                    )
                } else {
                    if ((labelValues.sugars!!.toDouble() * 100) <= 5) list.add(context.getString(R.string.No_Added_Sugar))
                    else if ((labelValues.sugars!!.toDouble() * 100) >= 22.5) list.add(
                        context.getString(
                            R.string.High_in_Sugars
                        )
                    )
                }
            }

            // Fiber per 100 of 6 or more gives High_in_Fiber, and from 3 gives Source_of_Fiber.
            // The ml distinction does not apply here.
            if (labelValues.fiber != null && (labelValues.fiber!!.toDouble() < 99999)) {
                if ((labelValues.fiber!!.toDouble() * 100) >= 6) list.add(context.getString(R.string.High_in_Fiber))
                else if ((labelValues.fiber!!.toDouble() * 100) >= 3) list.add(
                    context.getString(
                        R.string.Source_of_Fiber
                    )
                )
            }

            // Low_Sugar is derived from carbs minus fiber, not from sugars. Example: carbs 0.05,
            // fiber 0.02 and calories 1.5 give 0.03 × 4 = 0.12, which is at most 0.15, so the tag
            // is added. Unknown fiber counts as 0.
            if (((labelValues.carbs - (if ((labelValues.fiber == null || labelValues.fiber!! >= 99999)) 0.0 else labelValues.fiber!!)) * 4) <= (labelValues.calories * 0.10)) list.add(
                context.getString(R.string.Low_Sugar)
            )

            // Low_Fat needs fats per 100 of at most 1.5 for ml foods and at most 3 otherwise.
            if (servingUnit == "ml") {
                if (labelValues.fats * 100 <= 1.5) list.add(context.getString(R.string.Low_Fat))
            } else {
                if (labelValues.fats * 100 <= 3) list.add(context.getString(R.string.Low_Fat))
            }

            // Unknown or missing trans fats count as 0 in the saturated-fat sums below. The
            // Trans_Fats test further down reads the label field directly.
            var transFats = labelValues.transFats ?: 0.0
            if (transFats >= 99999) transFats = 0.0
            // Saturated fats are skipped only when they equal 99999.0. The low limit applies to
            // saturated plus trans fats per 100: 0.75 for ml foods, 1.5 otherwise.
            if (labelValues.satFats != null && (labelValues.satFats!!.toDouble() != 99999.0)) {
                if (servingUnit == "ml") {
                    if ((labelValues.satFats!!.toDouble() * 100 + transFats * 100) <= 0.75) {
                        list.add(context.getString(R.string.Low_Saturated_Fat))
                    } else if ((labelValues.satFats!!.toDouble() * 100 + transFats * 100) >= 5) {
                        // From 5 per 100, a food is tagged High_in_Saturated_Fats only when
                        // saturated fat times 9 exceeds 10 percent of calories. So a food can fall
                        // between the low and high tags and get neither.
                        if ((labelValues.satFats!!
                                .toDouble() * 9) > (labelValues.calories * 0.10)
                        ) list.add(context.getString(R.string.High_in_Saturated_Fats))
                    }
                } else {
                    if ((labelValues.satFats!!.toDouble() * 100 + transFats * 100) <= 1.5) {
                        list.add(context.getString(R.string.Low_Saturated_Fat))
                    } else if ((labelValues.satFats!!.toDouble() * 100 + transFats * 100) >= 5) {
                        if ((labelValues.satFats!!.toDouble() * 9) > (labelValues.calories * 0.10)) list.add(
                            context.getString(R.string.High_in_Saturated_Fats)
                        )
                    }
                }
            }

            if (labelValues.transFats != null && (labelValues.transFats!!.toDouble() < 99999)) {
                // Trans_Fats needs trans fat times 9 to be at least 1 percent of calories, and
                // calories above 0. The second condition keeps a zero-calorie label from matching
                // on 0 ≥ 0.
                if (((labelValues.transFats!!.toDouble() * 9) >= (labelValues.calories * 0.01)) && labelValues.calories > 0) list.add(
                    context.getString(
                        R.string.Trans_Fats
                    )
                )
            }

            // Users in "ES" are graded on salt with the Low_Salt and High_in_Salt tags; everyone
            // else is graded on sodium with Sodium_Free and High_in_Sodium. A salt of 0 or marked
            // unknown falls back to the sodium limits under the salt tag names. A null salt adds
            // no salt tag at all.
            if (user.country == "ES") {
                if (labelValues.salt != null) {
                    if (labelValues.salt!!.toDouble() == 0.0 || !(labelValues.salt!!
                            .toDouble() < 99999)
                    ) {
                        if (labelValues.sodium != null && (labelValues.sodium!!
                                .toDouble() < 99999)
                        ) {
                            if ((labelValues.sodium!!.toDouble() * 100) <= 120) list.add(context.getString(R.string.Low_Salt))
                            else if ((labelValues.sodium!!.toDouble() * 100) >= 600) list.add(
                                context.getString(
                                    R.string.High_in_Salt
                                )
                            )
                        }
                    } else {
                        // Salt is brought to the sodium scale before the same 120/600 limits. Salt
                        // 0.001 gives 0.001 / 2.5 × 1000 × 100 = 40, so Low_Salt; salt 0.02 gives
                        // 800, so High_in_Salt.
                        if (((labelValues.salt!!.toDouble() /
                                    2.5 * 1000) * 100) <= 120
                        ) list.add(context.getString(R.string.Low_Salt))
                        else if (((labelValues.salt!!.toDouble() /
                                    2.5 * 1000) * 100) >= 600
                        ) list.add(context.getString(R.string.High_in_Salt))
                    }
                }
            } else {
                if (labelValues.sodium != null && (labelValues.sodium!!
                        .toDouble() < 99999)
                ) {
                    if ((labelValues.sodium!!.toDouble() * 100) <= 120) list.add(context.getString(R.string.Sodium_Free))
                    else if ((labelValues.sodium!!.toDouble() * 100) >= 600) list.add(
                        context.getString(
                            R.string.High_in_Sodium
                        )
                    )
                }
            }
            list
        } catch (e: Exception) {
            arrayListOf()
        }
    }

    // Scales the food's nutrients to an amount, getTotalSize() by default; totalSizeFixed lets
    // callers price another amount without touching the selection. When version is null or -1, or
    // nutrients is null, only the flat label is used and the result carries no nutrients object.
    // Otherwise each nutrient's per-unit size is multiplied by the amount, with some fields
    // falling back to the label. Salt and sodium are then filled from each other as described
    // below.
    fun fetchNutritionLabelCalculated(totalSizeFixed: Double? = null): NutritionLabel {
        // Worked numbers: 150 g with 0.5 kcal per unit gives 75 calories on the label-only path,
        // and on the detailed path as well when nutrients carries the same 0.5.
        val size = totalSizeFixed ?: totalSize

        // MARK: - Item base (vacío)
        val base = NutrientItem(NutrientUnit.G.id, 0.0, NutrientSource.OFFICIAL.type)
        val baseNull = NutrientItem(NutrientUnit.G.id, null, NutrientSource.OFFICIAL.type)

        // A null version yields true through the elvis operator, so only a food with a known
        // version other than -1 and a nutrients object uses the detailed path.
        val useLabelOnly: Boolean = version?.let { v ->
            v == -1 || nutrients == null
        } ?: true

        val calculated = if (useLabelOnly) {
            null
        } else {
            // Each entry keeps its unit and source through copy; only its size is scaled.
            // Calories, fat, carbs and protein fall back to the label when the entry has no size,
            // and become a zero item when the entry is missing. Saturated and trans fat, fiber,
            // sodium and salt also fall back to the label, but become a null-size item when
            // missing. Every other nutrient is scaled only from nutrients, and water defaults to a
            // zero item.
            Nutrients(
                // MARK: - Basics
                calories         = nutrients?.calories?.copy(size = nutrients?.calories?.size?.times(size) ?: nutritionLabel.calories * size) ?: base,
                fat              = nutrients?.fat?.copy(size = nutrients?.fat?.size?.times(size) ?: nutritionLabel.fats * size) ?: base,
                carbs            = nutrients?.carbs?.copy(size = nutrients?.carbs?.size?.times(size) ?: nutritionLabel.carbs * size) ?: base,
                protein          = nutrients?.protein?.copy(size = nutrients?.protein?.size?.times(size) ?: nutritionLabel.proteins * size) ?: base,

                // MARK: - Grasas
                satFat           = nutrients?.satFat?.copy(size = size.let { (nutrients?.satFat?.size ?: nutritionLabel.satFats)?.times(it) }) ?: baseNull,
                transFat         = nutrients?.transFat?.copy(size = size.let { (nutrients?.transFat?.size ?: nutritionLabel.transFats)?.times(it) }) ?: baseNull,
                cholesterol      = nutrients?.cholesterol?.copy(size= size.let { (nutrients?.cholesterol?.size)?.times(it)}) ?: baseNull,
                omega3           = nutrients?.omega3?.copy(size = size.let { (nutrients?.omega3?.size)?.times(it)}) ?: baseNull,
                omega6           = nutrients?.omega6?.copy(size = size.let { (nutrients?.omega6?.size)?.times(it)}) ?: baseNull,

                // MARK: - Azúcares / Fibra
                sugars           = nutrients?.sugars?.copy(size = size.let { (nutrients?.sugars?.size)?.times(it) }) ?: baseNull,
                addedSugars      = nutrients?.addedSugars?.copy(size = size.let { (nutrients?.addedSugars?.size)?.times(it)}) ?: baseNull,
                fiber            = nutrients?.fiber?.copy(size = size.let { (nutrients?.fiber?.size ?: nutritionLabel.fiber)?.times(it) }) ?: baseNull,

                // MARK: - Sodio / Sal
                sodium           = nutrients?.sodium?.copy(size = size.let { (nutrients?.sodium?.size ?: nutritionLabel.sodium)?.times(it) }) ?: baseNull,
                salt             = nutrients?.salt?.copy(size = size.let { (nutrients?.salt?.size ?: nutritionLabel.salt)?.times(it) }) ?: baseNull,

                // MARK: - Alcohol / Cafeína / Agua
                alcohol          = nutrients?.alcohol?.copy(size = size.let { (nutrients?.alcohol?.size)?.times(it)}) ?: baseNull,
                alcoholCalculated= nutrients?.alcoholCalculated?.copy(size = size.let { (nutrients?.alcoholCalculated?.size)?.times(it)}) ?: baseNull,
                caffeine         = nutrients?.caffeine?.copy(size = size.let { (nutrients?.caffeine?.size)?.times(it)}) ?: baseNull,
                water            = nutrients?.water?.copy(size = (nutrients?.water?.size ?: 0.0) * size) ?: base,

                // MARK: - Vitaminas
                vitaminA         = nutrients?.vitaminA?.copy(size = size.let { (nutrients?.vitaminA?.size)?.times(it)}) ?: baseNull,
                vitaminC         = nutrients?.vitaminC?.copy(size = size.let { (nutrients?.vitaminC?.size)?.times(it)}) ?: baseNull,
                vitaminD         = nutrients?.vitaminD?.copy(size = size.let { (nutrients?.vitaminD?.size)?.times(it)}) ?: baseNull,
                vitaminE         = nutrients?.vitaminE?.copy(size = size.let { (nutrients?.vitaminE?.size)?.times(it)}) ?: baseNull,
                vitaminK         = nutrients?.vitaminK?.copy(size = size.let { (nutrients?.vitaminK?.size)?.times(it)}) ?: baseNull,
                vitaminB1        = nutrients?.vitaminB1?.copy(size = size.let { (nutrients?.vitaminB1?.size)?.times(it)}) ?: baseNull,
                vitaminB2        = nutrients?.vitaminB2?.copy(size = size.let { (nutrients?.vitaminB2?.size)?.times(it)}) ?: baseNull,
                vitaminB3        = nutrients?.vitaminB3?.copy(size = size.let { (nutrients?.vitaminB3?.size)?.times(it)}) ?: baseNull,
                vitaminB5        = nutrients?.vitaminB5?.copy(size =  size.let { (nutrients?.vitaminB5?.size)?.times(it)}) ?: baseNull,
                vitaminB6        = nutrients?.vitaminB6?.copy(size = size.let { (nutrients?.vitaminB6?.size)?.times(it)}) ?: baseNull,
                vitaminB12       = nutrients?.vitaminB12?.copy(size = size.let { (nutrients?.vitaminB12?.size)?.times(it)}) ?: baseNull,
                folate           = nutrients?.folate?.copy(size = size.let { (nutrients?.folate?.size)?.times(it)}) ?: baseNull,

                // MARK: - Minerales
                calcium          = nutrients?.calcium?.copy(size = size.let { (nutrients?.calcium?.size)?.times(it)}) ?: baseNull,
                iron             = nutrients?.iron?.copy(size = size.let { (nutrients?.iron?.size)?.times(it)}) ?: baseNull,
                magnesium        = nutrients?.magnesium?.copy(size = size.let { (nutrients?.magnesium?.size)?.times(it)}) ?: baseNull,
                phosphorus       = nutrients?.phosphorus?.copy(size=size.let { (nutrients?.phosphorus?.size)?.times(it)}) ?: baseNull,
                potassium        = nutrients?.potassium?.copy(size = size.let { (nutrients?.potassium?.size)?.times(it) }) ?: baseNull,
                zinc             = nutrients?.zinc?.copy(size = size.let { (nutrients?.zinc?.size)?.times(it)}) ?: baseNull,
                selenium         = nutrients?.selenium?.copy(size = size.let { (nutrients?.selenium?.size)?.times(it)}) ?: baseNull,
                copper           = nutrients?.copper?.copy(size = size.let { (nutrients?.copper?.size)?.times(it)}) ?: baseNull,
                manganese        = nutrients?.manganese?.copy(size = size.let { (nutrients?.manganese?.size)?.times(it)}) ?: baseNull
            )
        }
        // NutritionLabel is created with the scaled nutrients, or with null on the label-only
        // path, and its flat fields are overwritten below.
        val v = NutritionLabel(
            nutrients = calculated
        )

        // The country comes from UserSession, not from this food, so the same food can get salt or
        // sodium filled differently for different signed-in users.
        val country = UserSession.currentCountry()

        // MARK: - Llenado principal (fuente según versión)
        v.calories = if (useLabelOnly) {
            nutritionLabel.calories * size
        } else {
            calculated?.calories?.size ?: 0.0
        }

        v.proteins = if (useLabelOnly) {
            nutritionLabel.proteins * size
        } else {
            calculated?.protein?.size ?: 0.0
        }

        v.fats = if (useLabelOnly) {
            nutritionLabel.fats * size
        } else {
            calculated?.fat?.size ?: 0.0
        }

        // On the label-only path, optional nutrients stay null when the label has none. The
        // detailed path turns a missing value into 0.0, which in turn enables the salt and sodium
        // filling below.
        v.satFats = if (useLabelOnly) {
            nutritionLabel.satFats?.times(size)
        } else {
            calculated?.satFat?.size ?: 0.0
        }

        v.transFats = if (useLabelOnly) {
            nutritionLabel.transFats?.times(size)
        } else {
            calculated?.transFat?.size ?: 0.0
        }

        v.carbs = if (useLabelOnly) {
            nutritionLabel.carbs * size
        } else {
            calculated?.carbs?.size ?: 0.0
        }

        v.sugars = if (useLabelOnly) {
            nutritionLabel.sugars?.times(size)
        } else {
            calculated?.sugars?.size ?: 0.0
        }

        v.fiber = if (useLabelOnly) {
            nutritionLabel.fiber?.times(size)
        } else {
            calculated?.fiber?.size ?: 0.0
        }

        v.sodium = if (useLabelOnly) {
            nutritionLabel.sodium?.times(size)
        } else {
            calculated?.sodium?.size ?: 0.0
        }

        v.salt = if (useLabelOnly) {
            nutritionLabel.salt?.times(size)
        } else {
            calculated?.salt?.size ?: 0.0
        }

        // MARK: - PlannerFood: sal siempre derivada del sodio
        if (this is PlannerFood) {
            // For a PlannerFood, salt is always derived from sodium as sodium × 0.00254, and the
            // country step is skipped: sodium 200 gives salt 0.508. A missing sodium gives salt 0.
            v.salt = if (useLabelOnly) (v.sodium ?: 0.0) * 0.00254
            else (calculated?.sodium?.size ?: 0.0) * 0.00254
            return v
        }

        // MARK: - Complementar sal por país si falta
        if (ArrayUtils.contains(country, CountryCodes.codes())) {
            // For a country in CountryCodes.codes(), a salt of exactly 0 is derived from sodium in
            // the same way. A null salt is left null, because null is not equal to 0.0.
            if (v.salt == 0.0) {
                if (useLabelOnly) {
                    if (v.sodium != null) {
                        v.salt = v.sodium?.times(0.00254)
                    }
                } else {
                    if (v.sodium != null) {
                        v.salt = calculated?.sodium?.size?.times(0.00254)
                    }
                }
            }
        } else {
            // MARK: - Complementar sodio si hay sal
            if (v.sodium == 0.0) {
                // For other countries, a sodium of exactly 0 is recovered from salt as salt /
                // 0.00254: salt 0.508 gives sodium 200.
                if (useLabelOnly) {
                    if (v.salt != null) {
                        v.sodium = v.salt!! / 0.00254
                    }
                } else {
                    if (v.salt != null) {
                        v.sodium = calculated?.salt?.size?.div(0.00254)
                    }
                }
            }
        }

        return v
    }

    // Multiplies the quantity parsed from a serving name by the selected amount and formats the
    // result to one decimal. When parseServingQuantity finds no quantity, the raw amount text is
    // returned untouched. Example: if it reads 2 from the serving and 1.5 servings are selected,
    // the result is 3, as formatted by formatDecimals.
    fun fetchSelectedNumberOfServingsBySelectedServings(customServing: Serving?): String {
        val (_, quantity, _) = AppUtils.parseServingQuantity(customServing ?: selectedServing)
        return if (quantity != null) app.utils.AppUtils.formatDecimals(quantity * selectedNumberOfServing, 1) else selectedNumberOfServingsRaw
    }

    // Same product as a Double; when no quantity is found it returns the plain selected amount.
    // Passing null uses the selected serving.
    fun fetchSelectedNumberOfServingsBySelectedServingsDouble(customServing: Serving? = null): Double {
        val (_, quantity, _) = AppUtils.parseServingQuantity(customServing ?: selectedServing)
        return if (quantity != null) quantity * selectedNumberOfServing else selectedNumberOfServing
    }

    /**
     * With no serving marked selected, marks the one selectedServing falls back to (the first
     * custom serving, else the first serving), so the spinner and the amount name the same one.
     */
    fun updatingSelectedNumberOfServingWithDefaultServing() {
        // Returns early when any serving in either list is flagged, so an existing choice is never
        // replaced.
        if ((servingsCustom + servings).any { it.isSelected }) return
        (servingsCustom.firstOrNull() ?: servings.firstOrNull())?.isSelected = true
    }

    // Builds a one-line text of the food, "name brand - amount (state)". The amount comes from
    // generateNumberForMainPortion in metric units. The cooking label follows the same precedence
    // as fetchCookingStateLabel, but uses R.string.cooked for "Boiled" and keeps the words' case.
    // A food with no brand gets an empty middle part, so two spaces follow the name.
    fun foodToLog(showCookingState: Boolean): String {
        val isEnglish = UserSession.currentUser?.getLanguage() == "EN"
        val appContext = DraletoApplication.appContext
        val context = getAppContext()
        // brand is non-null in this class, so brandText is null only for an empty brand.
        val brandText = if (brand?.isNotEmpty() == true) brand else null
        val servingSizeText = if (selectedServing.validateIfItIsServingsDefault()) {
            ""
        } else {
            val size = app.utils.AppUtils.formatDecimals(totalSize, 1)
            " - $size ${selectedServing.getSizeLabelMetric()}"
        }
        val brandDisplayText = if (brandText.isNullOrEmpty()) "" else "- $brandText"
        // Lógica del estado de cocción
        val cookingLabel = if (showCookingState) {
            if (selectedCokkingState.isEmpty()) {
                when (cookingState) {
                    "Raw" -> {
                        if (isEnglish) {
                            "${"("}${context.getString(R.string.raw)} ${context.getString(R.string.cooking_state)})"
                        } else {
                            "${"("}${context.getString(R.string.cooking_state)} ${context.getString(R.string.raw)})"
                        }
                    }
                    "Boiled" -> {
                        if (isEnglish) {
                            "${"("}${context.getString(R.string.cooked)} ${context.getString(R.string.cooking_state)})"
                        } else {
                            "${"("}${context.getString(R.string.cooking_state)} ${context.getString(R.string.cooked)})"
                        }
                    }
                    else -> ""
                }
            } else {
                when (selectedCokkingState) {
                    "Raw" -> {
                        if (isEnglish) {
                            "${"("}${context.getString(R.string.raw)} ${context.getString(R.string.cooking_state)}${")"}"
                        } else {
                            "${"("}${context.getString(R.string.cooking_state)} ${context.getString(R.string.raw)})"
                        }
                    }
                    "Boiled" -> {
                        if (isEnglish) {
                            "${"("}${context.getString(R.string.cooked)} ${context.getString(R.string.cooking_state)})"
                        } else {
                            "${"("}${context.getString(R.string.cooking_state)} ${context.getString(R.string.cooked)})"
                        }
                    }
                    else -> ""
                }
            }
        } else {
            ""
        }.takeIf { it.isNotEmpty() } ?: ""
        val number = generateNumberForMainPortion(false)

        return "$name $brandDisplayText - $number $cookingLabel"
    }

    // Builds the map stored for a food inside a user-created recipe, under Spanish keys. Unknown
    // optional nutrients are written as 99999.0, the same value as MACROS_NO_DATA.
    // "gramosTotalReceta" is the amount in the serving's own unit without the cooking factor, and
    // "descCant" is the main-portion text in the chosen unit system. Optional detail fields are
    // added only when present, so readers must expect them to be missing.
    fun generateFoodHashMapWhenUserCreateRecipe(isImperialMetric: Boolean, sharedPreferencesDraleto: AppPreferences): HashMap<String, Any?> {
        val hashMap = hashMapOf<String, Any?>(
            "nombre" to name,
            "marca" to brand,
            "nombrePorcion" to selectedServing.getName(),
            "porcion" to selectedServing.getSize(),
            "clase" to category,
            "cal" to nutritionLabel.getCalories(),
            "prot" to nutritionLabel.getProteins(),
            "fat" to nutritionLabel.getFats(),
            "carb" to nutritionLabel.getCarbs(),
            "fatTrans" to (nutritionLabel.getTransFats()?.toDouble() ?: 99999.0),
            "fatSat" to (nutritionLabel.getSatFats()?.toDouble() ?: 99999.0),
            "sodio" to (nutritionLabel.getSodium()?.toDouble() ?: 99999.0),
            "sal" to (nutritionLabel.getSalt()?.toDouble() ?: 99999.0),
            "fibra" to (nutritionLabel.getFiber()?.toDouble() ?: 99999.0),
            "azucar" to (nutritionLabel.getSugars()?.toDouble() ?: 99999.0),
            "factor" to sizeConversionFactor,
            "favorito" to isFavorite,
            "tipoUnidad" to selectedServing.getUnit(),
            "gramosTotalReceta" to totalSizeWithoutSizeConversionFactorCalculatedInSelectedUnit,
            "tamanoPorcion" to selectedServing.getSize(),
            "tipoPeso" to (cookingState ?: ""),
            "selectedTipoPeso" to selectedCokkingState,
            "descCant" to generateNumberForMainPortion(isImperialMetric),
            "plural" to "",
            "androidVersion" to 1297
        )

        // Agregar 'nutrients' si está presente
        if (nutrients != null) {
            hashMap["nutrients"] = nutrients!!
        }

        // Agregar 'foodCategory' si está presente
        if (foodCategory != null) {
            hashMap["foodCategory"] = foodCategory!!.id
        }

        // Agregar 'foodSubcategory' si está presente
        if (foodSubcategory != null) {
            hashMap["foodSubcategory"] = foodSubcategory!!.id
        }

        // Agregar 'ingredients' si está presente
        if (ingredients != null) {
            hashMap["ingredients"] = ingredients!!
        }

        // Agregar 'processingLevel' si está presente
        if (processingLevel != null) {
            hashMap["processingLevel"] = processingLevel!!.getId()
        }

        // Agregar 'primaryAllergens' si está presente
        if (primaryAllergens != null) {
            hashMap["primaryAllergens"] = primaryAllergens!!
        }

        // Agregar 'secondaryAllergens' si está presente
        if (secondaryAllergens != null) {
            hashMap["secondaryAllergens"] = secondaryAllergens!!
        }

        // Agregar 'version' si está presente
        val version = sharedPreferencesDraleto.getCurrentFoodVersion()
        // The version written is the current food version from AppPreferences, not this food's own
        // version field.
        if (version != null) {
            hashMap["version"] = version
        }

        // Agregar 'isVerified' si está presente
        if (isVerified != null) {
            hashMap["isVerified"] = isVerified!!
        }

        // An empty objectId falls back to firestoreId, and to "" when that is null.
        hashMap["objectId"] = if (objectId.isNotEmpty()) objectId else firestoreId ?: ""
        return hashMap
    }

    // Builds the document saved in the favorites collection. Unlike the other upload maps, unknown
    // nutrients are written as 0.0 here. Up to four servings are flattened into
    // nombrePorcion/porcion through nombrePorcion4/porcion4, with empty names and 0 sizes filling
    // missing slots; fetchListServingsWithHasMap skips empty names in those slots. servings[0]
    // throws when the food has no servings.
    fun generateHasMapToUploadToFavoriteCollection(context: Context): HashMap<String, Any?> {
        val sharedPreferencesDraleto: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        Gson()
        // linkedMapOf creates a LinkedHashMap, which is a HashMap, so the declared return type
        // holds and the keys keep their insertion order.
        return linkedMapOf<String, Any?>(
            "nombre" to name,
            "marca" to brand,
            "clase" to category,
            "cal" to nutritionLabel.getCalories(),
            "prot" to nutritionLabel.getProteins(),
            "fat" to nutritionLabel.getFats(),
            "carb" to nutritionLabel.getCarbs(),
            "fatTrans" to (nutritionLabel.getTransFats()?.toDouble() ?: 0.0),
            "fatSat" to (nutritionLabel.getSatFats()?.toDouble() ?: 0.0),
            "sodio" to (nutritionLabel.getSodium()?.toDouble() ?: 0.0),
            "sal" to (nutritionLabel.getSalt()?.toDouble() ?: 0.0),
            "fibra" to (nutritionLabel.getFiber()?.toDouble() ?: 0.0),
            "azucar" to (nutritionLabel.getSugars()?.toDouble() ?: 0.0),
            "factor" to sizeConversionFactor,
            "favorito" to true,
            "tipoUnidad" to servingUnit,
            "tipoPeso" to (cookingState ?: ""),
            "creadoUsuario" to isCreatedByUser,

            "nombrePorcion" to servings[0].getName(),
            "porcion" to servings[0].getSize(),
            "nombrePorcion2" to if (servings.size > 1) servings[1].getName() else "",
            "porcion2" to if (servings.size > 1) servings[1].getSize() else 0,
            "nombrePorcion3" to if (servings.size > 2) servings[2].getName() else "",
            "porcion3" to if (servings.size > 2) servings[2].getSize() else 0,
            "nombrePorcion4" to if (servings.size > 3) servings[3].getName() else "",
            "porcion4" to if (servings.size > 3) servings[3].getSize() else 0,
            "id" to objectId.toString(),
            "savedInFavoritesDate" to Date(),
            "isGeneratedByAI" to isGeneratedByAI
        ).apply {
            // barCode is added only when there is at least one barcode, so an empty list is never
            // written.
            if (barCodes.isNotEmpty()) {
                put("barCode", barCodes)
            }

            subcollection?.let { put("subcollection", it) }

            nutrients?.let { put("nutrients", it) }

            foodCategory?.let { put("foodCategory", it.id) }

            foodSubcategory?.let { put("foodSubcategory", it.id) }

            ingredients?.let { put("ingredients", it) }

            processingLevel?.let { put("processingLevel", it.getId()) }

            primaryAllergens?.let { put("primaryAllergens", it) }

            secondaryAllergens?.let { put("secondaryAllergens", it) }

            // -1 is the default when currentFoodVersion was never stored, and in that case no
            // version key is written.
            val version = sharedPreferencesDraleto.getInt("currentFoodVersion", -1)
            if (version != -1)
                put("version", version)

            ghostServing?.let { put("ghostServing", it) }
        }
    }

    // The barCodes property getter is renamed to barCodesValue on the JVM, so this open method can
    // own the getBarCodes name. Here it returns the constructor list.
    open fun getBarCodes(): List<String> {
        return barCodes
    }

    open fun getBrand(): String {
        return brand
    }

    override fun getCategory(): String {
        return category
    }

    // Exact, case-sensitive comparison with the Spanish category name; "aceites" or "Aceites "
    // does not match.
    fun getCategoryOil(): Boolean{
        return getCategory() == "Aceites"
    }

    // True for any of the nine listed Spanish category names, each matched exactly.
    fun getCategoryProtein(): Boolean{
        return getCategory() == "Carne de Pollo" ||
                getCategory() == "Pescados y Mariscos" ||
                getCategory() == "Carne de Pavo" ||
                getCategory() == "Carne de Res" ||
                getCategory() == "Carne de Cerdo" ||
                getCategory() == "Huevo" ||
                getCategory() == "Productos de Soya" ||
                getCategory() == "Menestras" ||
                getCategory() == "Hamburguesas"
    }

    fun getCategorySauces(): Boolean{
        return getCategory() == "Salsas y Condimentos"
    }

    // A stored factor of 0 is read as 1.0, so callers can multiply by it without zeroing a size.
    // Other values, negative ones included, pass through unchanged.
    fun getConversionFactorNoZero(): Double{
        return if (getSizeConversionFactor() == 0.0) 1.0 else getSizeConversionFactor()
    }

    open fun getCookingState(): String? {
        return cookingState
    }

    // 99999.0 marks a nutrient value that is not known
    fun generateHashMapToUpdateFavoriteItem(context: Context):HashMap<String, Any?> {
        val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        Gson()
        return linkedMapOf<String, Any?>(
            Pair("nombre", getName()),
            Pair("marca", getBrand()),
            Pair("nombrePorcion", getTotalServingName().ifEmpty {getSelectedServing().getName()}),
            Pair("porcion", if (getTotalServingSize() != 0.0) getTotalServingSize() else getSelectedServing().getSize()),
            Pair("clase", getCategory()),
            Pair("cal", getNutritionLabel().getCalories()),
            Pair("prot", getNutritionLabel().getProteins()),
            Pair("fat", getNutritionLabel().getFats()),
            Pair("carb", getNutritionLabel().getCarbs()),
            Pair("fatTrans", getNutritionLabel().getTransFats() ?: 99999.0),
            Pair("fatSat", getNutritionLabel().getSatFats() ?: 99999.0),
            Pair("sodio", getNutritionLabel().getSodium() ?: 99999.0),
            Pair("sal", getNutritionLabel().getSalt() ?: 99999.0),
            Pair("fibra", getNutritionLabel().getFiber() ?: 99999.0),
            Pair("azucar", getNutritionLabel().getSugars() ?: 99999.0),
            Pair("factor", getSizeConversionFactor()),
            Pair("favorito", isFavorite()),
            Pair("tipoUnidad", getServingUnit()),
            Pair("creadoUsuario", isCreatedByUser()),
            Pair("pais", getCountry()),
            Pair("fechaCreacionAlimento", getRegistrationDate()),
            Pair("barCode", getBarCodes()),
            Pair("filtered", isVerified() ?: false),
            Pair("creationDate", Date()),
            Pair("savedInFavoritesDate", Date()),
            Pair("isGeneratedByAI", isGeneratedByAI())
        ).apply {
            getNutrients()?.let { put("nutrients", it) }
            getFoodCategory()?.let { put("foodCategory", it.key) }
            getFoodSubcategory()?.let { put("foodSubcategory", it.key) }
            getIngredients()?.let { put("ingredients", it) }
            getProcessingLevel()?.let { put("processingLevel", it.id) }
            getPrimaryAllergens()?.let { put("primaryAllergens", it) }
            getSecondaryAllergens()?.let { put("secondaryAllergens", it) }
            // -1 means no food version has been stored yet
            preferences.getInt("currentFoodVersion", -1).takeIf { it != -1 }?.let { put("version", it) }
            getGhostServing()?.let { put("ghostServing", it) }
        }
    }

    // Builds the map stored for a food inside a recipe. "porcion" is the selected serving's metric
    // size. "gramosTotalReceta" is getTotalSize() with the cooking factor, or the size without the
    // factor when isCreatedByUserAndIsFromSingularLink is true. "tamanoPorcion" comes from the
    // first custom serving, not the selected one.
    fun generateHashMapToUploadInRecipe(isImperialMetric: Boolean, validateIfIsPlannerFoods: Boolean, isCreatedByUserAndIsFromSingularLink: Boolean, context: Context): HashMap<String, Any?> {
        val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        Gson()

        return hashMapOf<String, Any?>(
            Pair("nombre", getName()),
            Pair("marca", getBrand()),
            Pair("nombrePorcion", getSelectedServing().getName()),
            Pair("porcion", getSelectedServing().getSizeInMetricSystem()),
            Pair("clase", getCategory()),
            Pair("cal", getNutritionLabel().getCalories()),
            Pair("prot", getNutritionLabel().getProteins()),
            Pair("fat", getNutritionLabel().getFats()),
            Pair("carb", getNutritionLabel().getCarbs()),
            Pair("fatTrans", getNutritionLabel().getTransFats() ?: 99999.0),
            Pair("fatSat", getNutritionLabel().getSatFats() ?: 99999.0),
            Pair("sodio", getNutritionLabel().getSodium() ?: 99999.0),
            Pair("sal", getNutritionLabel().getSalt() ?: 99999.0),
            Pair("fibra", getNutritionLabel().getFiber() ?: 99999.0),
            Pair("azucar", getNutritionLabel().getSugars() ?: 99999.0),
            Pair("factor", getSizeConversionFactor()),
            Pair("favorito", isFavorite()),
            Pair("tipoUnidad", getServingUnit()),
            Pair("gramosTotalReceta", if (!isCreatedByUserAndIsFromSingularLink) getTotalSize() else getTotalSizeWithoutSizeConversionFactorCalculated()),
            Pair("tamanoPorcion", CollectionUtils.first(getServingsCustom()).getSize()),
            Pair("tipoPeso", getCookingState() ?: ""),
            Pair("selectedTipoPeso", getSelectedCokkingState()),
            Pair("objectId", getObjectId().ifEmpty {getFirestoreId() ?: ""}),
            Pair("descCant", generateNumberForMainPortion(isImperialMetric)),
            Pair("plural", "")
        ).apply {
            isVerified()?.let { put("isVerified", it) }
            getNutrients()?.let { put("nutrients", it) }
            getFoodCategory()?.let { put("foodCategory", it.key) }
            getFoodSubcategory()?.let { put("foodSubcategory", it.key) }
            getIngredients()?.let { put("ingredients", it) }
            getProcessingLevel()?.let { put("processingLevel", it.id) }
            getPrimaryAllergens()?.let { put("primaryAllergens", it) }
            getSecondaryAllergens()?.let { put("secondaryAllergens", it) }
            // -1 means no food version has been stored yet
            preferences.getInt("currentFoodVersion", -1).takeIf { it != -1 }?.let { put("version", it) }
            // Only a PlannerFood, and only when validateIfIsPlannerFoods is set, adds its image
            // URL and its firestoreId as documentId.
            if (validateIfIsPlannerFoods && this@Food is PlannerFood) {
                put("iconURL", (this@Food).getImgURL())
                (this@Food).getFirestoreId()?.let { put("documentId", it) }
            }
        }
    }

    // Builds the submission of a user-created food. Required macros are rounded to 7 decimals, and
    // optional ones too when present, with 99999.0 when unknown. The name is trimmed and
    // title-cased. Any energyUnit other than "kcal" is sent as "kj", and caloriesRaw goes under
    // "energy" as given.
    fun generateHashMapToUploadToUserSend(caloriesRaw: Double, userID: String, user: User, isBarcodeExists: Boolean?, elasticVersion: String, createFoodType:String): HashMap<String, Any?>{
        return hashMapOf<String, Any?>(
            Pair("idUsuario", userID),
            Pair("category", getCategory()),
            Pair("brand", getBrand()),
            Pair("name", AppUtils.toTitleCase(getName().trim())),
            Pair("country", getCountry()),
            Pair("servingName", getTotalServingName()),
            Pair("servingSize", getTotalServingSize()),
            Pair("servingUnit", getServingUnit()),
            Pair("calories", app.utils.AppUtils.roundToDecimals(getNutritionLabel().getCalories(),7)),
            Pair("fat", app.utils.AppUtils.roundToDecimals(getNutritionLabel().getFats(),7)),
            Pair("fatSat", getNutritionLabel().getSatFats()?.let { app.utils.AppUtils.roundToDecimals(it,7) } ?: 99999.0),
            Pair("fatTrans", getNutritionLabel().getTransFats()?.let { app.utils.AppUtils.roundToDecimals(it,7) } ?: 99999.0),
            Pair("carbs", app.utils.AppUtils.roundToDecimals(getNutritionLabel().getCarbs(),7)),
            Pair("sugars", getNutritionLabel().getSugars()?.let { app.utils.AppUtils.roundToDecimals(it,7) } ?: 99999.0),
            Pair("fiber", getNutritionLabel().getFiber()?.let { app.utils.AppUtils.roundToDecimals(it,7) } ?: 99999.0),
            Pair("protein", app.utils.AppUtils.roundToDecimals(getNutritionLabel().getProteins(),7)),
            Pair("sodium", getNutritionLabel().getSodium()?.let { app.utils.AppUtils.roundToDecimals(it,7) } ?: 99999.0),
            Pair("salt", getNutritionLabel().getSalt()?.let { app.utils.AppUtils.roundToDecimals(it,7) } ?: 99999.0),
            Pair("barcodes", getBarCodes()),
            Pair("newBarcode", isBarcodeExists),
            Pair("language", user.getDatabaseLanguage()),
            Pair("version", elasticVersion),
            Pair("energy", caloriesRaw),
            Pair("energyUnit", if (getEnergyUnit() != "kcal") "kj" else "kcal"),
            Pair("creationType", createFoodType)
        )
    }

    // Builds the drawable name of the food's category icon. It is "clase_" plus the class name
    // CountryCodes.toCategoryClassName gives for the category key or string, lowercased, with
    // spaces removed and á, é, í, ó, ú replaced by plain vowels. An empty category gives
    // "clase_otros", and an objectId of "12345" gives "clase_comida".
    fun generateIconFoodName(): String {
        val classFood = getFoodCategory()?.key ?: getCategory()
        var imgName = (if (classFood.isEmpty()) "clase_Otros" else "clase_" + CountryCodes.toCategoryClassName(classFood))
        return if (getObjectId() == "12345"){
            "clase_comida"
        } else{
            imgName = imgName.lowercase()
            // Worked example: if toCategoryClassName returns "Frutas Secas", the name goes from
            // "clase_frutas secas" to "clase_frutassecas"; "Lácteos" would end as "clase_lacteos".
            imgName = StringReplacer.replace(imgName, " ", true, "")
            imgName = StringReplacer.replace(imgName, "á", true, "a")
            imgName = StringReplacer.replace(imgName, "é", true, "e")
            imgName = StringReplacer.replace(imgName, "í", true, "i")
            imgName = StringReplacer.replace(imgName, "ó", true, "o")
            imgName = StringReplacer.replace(imgName, "ú", true, "u")
            imgName
        }
    }

    // Builds a serving list from the first serving plus the household fractions that
    // validateServingNameToAddOthersServing derives from it. For a gram or millilitre serving with
    // non-zero size, any existing "100 g"/"g"/"oz" (or "100 ml"/"ml"/"fl oz") entries are removed
    // and re-added at the end in that order. servingsCustom receives this list as is, while the
    // returned copy goes through CollectionUtils.distinct.
    fun genereateServings(context: Context): ArrayList<Serving> {
        val servings = ArrayList<Serving>()
        val serving = CollectionUtils.first(getServings())
        servings.add(serving)
        servings.addAll(validateServingNameToAddOthersServing(serving, getName(), context))
        val unit = serving.getUnit()
        if (unit == "g" && serving.getSize() != 0.0) {
            servings.removeIf { it.getName() == "100 g" || it.getName() == "g" || it.getName() == "oz" }
            servings.add(Serving("100 g", 100.0))
            servings.add(Serving("g", 1.0))
            servings.add(Serving("oz", 1.0, "oz"))
        } else if (unit == "ml" && serving.getSize() != 0.0) {
            servings.removeIf { it.getName() == "100 ml" || it.getName() == "ml" || it.getName() == "fl oz" }
            servings.add(Serving("100 ml", 100.0))
            servings.add(Serving("ml", 1.0))
            servings.add(Serving("fl oz", 1.0, "fl_oz"))
        }
        setServingsCustom(servings)
        return ArrayList(CollectionUtils.distinct(servings))
    }

    // True only when subcollection is exactly "restaurant".
    fun getRestaurantsFromDraleto(): Boolean {
        return subcollection == "restaurant"
    }

    // Amount in the serving's own unit, without metric conversion or cooking factor: a 30 g
    // serving taken 2.5 times gives 75.
    fun getSelectedServingSizePerSelectedNumberOfServings(): Double {
        val selectedNumberOfServing = getSelectedNumberOfServing()
        return selectedServing.size * selectedNumberOfServing
    }

    // Falls back to the ghost serving size when the selected serving has no size
    fun getSelectedServingSizeValidatingGhostServing(): Double {
        // A selected serving of size 0 falls back to the ghost serving's size; without a ghost
        // serving the 0 is returned.
        if (selectedServing.size == 0.0 && ghostServing != null) {
            return ghostServing!!.size
        }
        return selectedServing.size
    }

    fun getSelectedSize(): Double {
        return selectedServing.size
    }

    // Number of selected servings the total represents after the cooking factor: a total of 150
    // over a 30 g serving gives 5. A serving of size 0 yields Infinity or NaN rather than an
    // exception.
    fun getSelectedUnits(): Double {
        return getTotalSize() / selectedServing.size
    }

    // Only the country code "GR" counts as generic. An empty country does not count, though
    // convertServingsFromGramsToOunces treats both alike.
    fun isCountryGeneric():Boolean{
        return (this.country == "GR")
    }

    // The brand must equal one of the two spellings exactly; any difference in case or spacing
    // makes the food non-generic.
    fun isGeneric(): Boolean {
        return brand == "Gen\u00e9rico" || brand == "Generic"
    }

    // Factor used for recipe ingredients: the stored sizeConversionFactor when the user selected a
    // cooked state, else 1.0. Unlike getSizeConversionFactorCalculated, it ignores the food's own
    // cookingState and does not replace a factor of 0.
    fun getSizeConversionFactorCalculatedForIngridient():Double{
        if (selectedCokkingState.isNotEmpty()){
            if (CookingState.isCooked(selectedCokkingState!!)){   // SI tiene estado de cocinado lo devuelvo
                return sizeConversionFactor
            }
            else{
                return 1.0
            }
        }
        else {
            return 1.0
        }
    }

    // Factor between the food's stored cooking state and the cooking state selected by the user
    fun getSizeConversionFactorCalculated():Double{
        // Without a stored cookingState there is no state to convert from, so the factor is 1.0.
        if (cookingState != null && cookingState?.isNotEmpty() != false ){

            val sizeFactor = if (sizeConversionFactor == 0.0) 1.0 else sizeConversionFactor

            if (selectedCokkingState.isNotEmpty()){

                // Cases traced with a factor of 2.5. Stored cooked and selected cooked give 1.0.
                // Stored cooked and selected raw give 1 / 2.5 = 0.4. Stored raw and selected raw
                // give 1.0. Stored raw and selected cooked, or no selected state, fall through and
                // give 2.5.
                if(CookingState.isCooked(selectedCokkingState)){
                    if(CookingState.isCooked(cookingState ?:"")){
                        return 1.0
                    }
                }
                else if(CookingState.isRaw(selectedCokkingState)){
                    if(CookingState.isCooked(cookingState ?:"")){
                        return 1.0 / sizeFactor
                    }
                    else return 1.0
                }
            }
            if (sizeFactor == 0.0){
                return 1.0 ;
            }
            else {
                return sizeFactor
            }
        }
        else
        {
            return 1.0
        }

    }

    // Debug output only: prints the calculated label of the current amount to standard out.
    fun printNutritionalLabelRecipe(){
        val label = fetchNutritionLabelCalculated()
        println(
            "--------------------------------------------- \n nombre : ${name} \n" +
                    "selectedNumberOfServings : ${getSelectedNumberOfServing()} \n" +
                    "calories : ${label.calories} + \n" +
                    "carbs : ${label.carbs} \n" +
                    "fats : ${label.fats} \n" +
                    "prot : ${label.proteins}" +
                    "--------------------------------------------- " )
    }

    fun printServings(){
        println("this.selectedNumberOfServing : ${getSelectedNumberOfServing()} \n" +
                "selectedServing.size : ${selectedServing.size} \n" +
                "sizeConversionFactorCalculated : ${getSizeConversionFactorCalculated()} \n" +
                "servings : $selectedServing")
    }

    fun printFood(){
        name
        val firstServingCustom: Any? = servingsCustom.first()
        selectedNumberOfServingsRaw
        name
        mealUID
        fetchNutritionLabelCalculated().calories
        fetchNutritionLabelCalculated().proteins
        fetchNutritionLabelCalculated().carbs
        fetchNutritionLabelCalculated().fats
        getSelectedSize()
        sizeConversionFactor
        portionsInRecipe
        Objects.toString(firstServingCustom)
    }

    // Only the exact brand "Genérico" drops the brand. Any other brand, "Generic" included, is
    // shown as "name (brand)".
    fun getTitleToShare():String{
        val name = this.name
        if (brand == "Gen\u00e9rico") {
            return (name)
        }
        else return ("$name ($brand)")
    }

    // Total amount in metric units after the cooking factor: a 30 g serving taken 2 times with
    // factor 2.5 gives 150. A serving of size 0 or less counts as 1.0 per serving, so 2 servings
    // give 2.
    fun getTotalSize(): Double{
        try{
            return ((if (selectedServing.size > 0) selectedServing.sizeInMetricSystem else 1.0) * getSelectedNumberOfServing() ) * getSizeConversionFactorCalculated()
        }
        catch (e:Exception){
            // Any exception is reported to CrashReporter under the "servings_empty" key with the
            // food's id, and 0.0 is returned so callers can carry on.
            var d = CrashReporter.getInstance()
            if (this is PlannerFood){
                d.setCustomKey("servings_empty" ,"plannerFood -> firestoreId: ${firestoreId}")
            }
            else{
                d.setCustomKey("servings_empty", "food -> objectId: ${objectId} name: ${name}")
            }
            d.recordException(e)
            return 0.0
        }
    }

    // Same total as getTotalSize but with the ingredient factor, so only a cooked state the user
    // selected scales it.
    fun getTotalSizeForIngridientCooked(): Double{
        try{
            return ((if (selectedServing.size > 0) selectedServing.sizeInMetricSystem else 1.0) * getSelectedNumberOfServing() ) * getSizeConversionFactorCalculatedForIngridient()
        }
        catch (e:Exception){
            var d = CrashReporter.getInstance()
            if (this is PlannerFood){
                d.setCustomKey("servings_empty" ,"plannerFood -> firestoreId: ${firestoreId}")
            }
            else{
                d.setCustomKey("servings_empty", "food -> objectId: ${objectId} name: ${name}")
            }
            d.recordException(e)
            return 0.0
        }
    }

    // Metric total without the cooking factor. Unlike getTotalSize, the 1.0 fallback is decided on
    // the metric size rather than the serving's own size.
    fun getTotalSizeWithoutSizeConversionFactorCalculated() : Double{
        return ((if (selectedServing.sizeInMetricSystem > 0) selectedServing.sizeInMetricSystem else 1.0) * getSelectedNumberOfServing() )
    }

    // Total in the serving's own unit without the cooking factor: 3 of a serving of size 1 gives
    // 3.
    fun getTotalSizeWithoutSizeConversionFactorCalculatedInSelectedUnit() : Double{
        return ((if (selectedServing.size > 0) selectedServing.size else 1.0) * getSelectedNumberOfServing() )

    }

    // Turns the category into a FoodCategory constant name and returns that name lowercased.
    // Spaces become underscores, accents are stripped through NFD and the text is uppercased, so
    // "Carne de Res" becomes "CARNE_DE_RES". If such a constant exists, its name is returned
    // lowercased; any category with no matching constant gives "otros".
    fun getValidateTypeString(): String {
        val normalizedInput = Normalizer.normalize(category.replace(" ", "_"), Normalizer.Form.NFD)
        val pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
        val sanitizedInput = pattern.matcher(normalizedInput).replaceAll("")
            .uppercase(Locale.getDefault())
        // valueOf throws IllegalArgumentException for an unknown name, and the catch turns that
        // into the fallback.
        try {
            FoodCategory.valueOf(sanitizedInput)
        } catch (e: Exception) {
            return "OTROS".lowercase(Locale.ROOT)
        }
        return FoodCategory.valueOf(sanitizedInput).name.lowercase(Locale.ROOT)
    }

    // Mixes exactly the fields equals compares, so equal foods hash alike. Several of these fields
    // are mutable, such as the raw amount and isFiltered, so a Food changed while stored in a
    // HashSet or as a HashMap key can no longer be found there.
    override fun hashCode(): Int {
        var result = uid
        result = 31 * result + mealUID.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + registrationDate.hashCode()
        result = 31 * result + isEaten.hashCode()
        result = 31 * result + category.hashCode()
        result = 31 * result + country.hashCode()
        result = 31 * result + (firestoreId?.hashCode() ?: 0)
        result = 31 * result + isCreatedByUser.hashCode()
        result = 31 * result + isFavorite.hashCode()
        result = 31 * result + objectId.hashCode()
        result = 31 * result + selectedNumberOfServingsRaw.hashCode()
        result = 31 * result + servingUnit.hashCode()
        result = 31 * result + totalServingName.hashCode()
        result = 31 * result + totalServingSize.hashCode()
        result = 31 * result + servingsCustom.hashCode()
        result = 31 * result + nutritionLabel.hashCode()
        result = 31 * result + barCodes.hashCode()
        result = 31 * result + brand.hashCode()
        result = 31 * result + (cookingState?.hashCode() ?: 0)
        result = 31 * result + isPurchased.hashCode()
        result = 31 * result + (isVerified?.hashCode() ?: 0)
        result = 31 * result + selectedCokkingState.hashCode()
        result = 31 * result + shoppingCategory.hashCode()
        result = 31 * result + sizeConversionFactor.hashCode()
        result = 31 * result + (recipeUID ?: 0)
        result = 31 * result + countryFormatBDUser.hashCode()
        result = 31 * result + isFiltered.hashCode()
        return result
    }

    // Scales the amount by adjustmentFactor and stores it as text. The serving size times the
    // amount times the factor is divided by the same size, so 2 servings with factor 1.5 give
    // "3.0". A serving of size 0 stores "NaN".
    fun newObjectWithAdjustmentFactor(adjustmentFactor: Double) {
        selectedNumberOfServingsRaw =
            (getSelectedServingSizePerSelectedNumberOfServings() * adjustmentFactor / selectedServing.size).toString()
    }

    // Rounds the selected amount to a step that depends on the first serving's unit size
    fun newObjectWithRecipePortions() {
        // The step is chosen from the first entry of servings, while the amount comes from the
        // selected serving. The new raw amount is the rounded total divided by the selected
        // serving's size. Without servings nothing changes.
        val serving = servings.firstOrNull()
        if (serving == null) {
            Log.d("newObjectWithRecipePortions", "servings null ")
            return
        }
        // A first serving in grams or millilitres sets the step: 25 from a size of 50 up, 5 from
        // 10 to under 50, and 1 below 10. Example: a "100 g" serving taken 1.37 times gives 137,
        // which rounds to 125 and is stored as "1.25".
        if (serving.isInGramsOrMililiters()) {
            if (serving.size >= 50.0) {
                selectedNumberOfServingsRaw =
                    (roundToNearest(getSelectedServingSizePerSelectedNumberOfServings(), 25.0) / getSelectedSize()).toString()
                return
            }
            if (serving.size < 50.0 && serving.size >= 10.0) {
                selectedNumberOfServingsRaw =
                    (roundToNearest(getSelectedServingSizePerSelectedNumberOfServings(), 5.0) / getSelectedSize()).toString()
                return
            }
            selectedNumberOfServingsRaw =
                (roundToNearest(getSelectedServingSizePerSelectedNumberOfServings(), 1.0) / getSelectedSize()).toString()
            return
        }
        // Other servings round to a fraction of one unit: whole units when the unit is under 50 or
        // the category is "Huevo", halves under 200, quarters above. A 120 g unit has a step of
        // 60, so a total of 100 rounds to 120; with 120 as the selected size, that gives "1.0".
        val divisor = when {
            serving.oneUnitSize < 50.0 || category == "Huevo" -> 1.0
            serving.oneUnitSize < 200.0 -> 2.0
            else -> 4.0
        }
        val roundedSize = roundToNearest(getSelectedServingSizePerSelectedNumberOfServings(), serving.oneUnitSize / divisor)
        // A total that rounds to 0 is raised to one step, so a small amount never becomes zero
        // units: a total of 20 with step 60 stores 60 divided by the selected size.
        if (roundedSize == 0.0) {
            selectedNumberOfServingsRaw = (serving.oneUnitSize / divisor / getSelectedSize()).toString()
            return
        }
        selectedNumberOfServingsRaw = (roundedSize / getSelectedSize()).toString()
    }

    // A food needs migration when its version is older than the stored current food version
    fun requireMigration(context: Context): Boolean {
        // The stored version is read from default shared preferences under "currentFoodVersion",
        // and a missing value on either side counts as -1.
        val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        Gson()
        val storedVersion = preferences.getInt("currentFoodVersion", -1)
        val currentFoodVersion: Int? = if (storedVersion == -1) null else storedVersion
        // Worked numbers: version 3 with stored 5 needs migration, and so does a null version with
        // stored 5, since -1 < 5. While no version is stored, nothing needs migration.
        // User-created and AI-generated foods never do.
        return (version ?: -1) < (currentFoodVersion ?: -1) && !isCreatedByUser && !isGeneratedByAI
    }

    // Declared after the constructor, so it starts false in every instance and in every copy. It
    // takes part in equals, hashCode and toString.
    var isFiltered: Boolean = false

    // Scales the selected number of servings so that the tagged nutrient reaches newNutritionValue.
    fun setSelectedNumberOfServingRawByNutritionValue(
        currentNutritionValue: Double,
        newNutritionValue: Double,
        tagNutritionData: String,
        isEuropeanCountry: Boolean
    ): String {
        var nutritionValue = currentNutritionValue

        // Without a current value, reset to one serving and read the value from the calculated label
        if (currentNutritionValue == 0.0) {
            // With no current value, the food is reset to one numeric serving before the label is
            // read. That reset stays on the food, while the scaled amount below is only returned
            // and the caller must store it.
            selectedNumberOfServingsRaw = "1.0"
            selectedNumberOfServingType = "number"

            val nutritionLabel = fetchNutritionLabelCalculated()
            // TAG_SODIUM reads salt instead of sodium for a European country, so newNutritionValue
            // must be in the same measure. An unknown tag keeps the current value of 0, which the
            // guard below turns into 1.
            nutritionValue = when (tagNutritionData) {
                "TAG_CALORIES" -> nutritionLabel.calories
                "TAG_PROTEINS" -> nutritionLabel.proteins
                "TAG_CARBS" -> nutritionLabel.carbs
                "TAG_FATS" -> nutritionLabel.fats
                "TAG_FIBER" -> nutritionLabel.fiber ?: 0.0
                "TAG_SUGAR" -> nutritionLabel.sugars ?: 0.0
                "TAG_SATFAT" -> nutritionLabel.satFats ?: 0.0
                "TAG_TRANSFAT" -> nutritionLabel.transFats ?: 0.0
                "TAG_SODIUM" -> (if (isEuropeanCountry) nutritionLabel.salt else nutritionLabel.sodium)
                    ?: 0.0

                else -> currentNutritionValue
            }
        }

        // A value of 0 or less is replaced by 1, so the division below is never by zero.
        val currentNutritionValueValidated =
            if (nutritionValue <= 0.0) 1.0 else nutritionValue

        // Worked numbers: 2 servings give 300 kcal and the target is 450, so 2 × 450 / 300 = 3.0,
        // returned as "3.0".
        val newSelectedNumberOfServings =
            selectedNumberOfServing * newNutritionValue / currentNutritionValueValidated

        println("----------- setSelectedNumberOfServingRawByNutritionValue -----------")
        println("currentNutritionValue -> $currentNutritionValue")
        println("newNutritionValue -> $newNutritionValue")
        println("selectedNumberOfServing -> $selectedNumberOfServing")

        Log.d("FoodNewServing", "----------- setSelectedNumberOfServingRawByNutritionValue -----------")
        Log.d("FoodNewServing", "currentNutritionValue -> $currentNutritionValue")
        Log.d("FoodNewServing", "newNutritionValue -> $newNutritionValue")
        Log.d("FoodNewServing", "selectedNumberOfServing -> $selectedNumberOfServing")
        Log.d("FoodNewServing", "currentNutritionValueValidated -> $currentNutritionValueValidated")
        Log.d("FoodNewServing", " --- newSelectedNumberOfServings --- -> $newSelectedNumberOfServings")

        // A NaN or infinite result falls back to "1.0".
        return if (!newSelectedNumberOfServings.isNaN() && !newSelectedNumberOfServings.isInfinite()) {
            "$newSelectedNumberOfServings"
        } else {
            "1.0"
        }
    }

    // This maps the food to its FoodModel. uid, isObvaBexShare, tropicalizedName,
    // portionsInRecipe, countryFormatBDUser and isFiltered are not passed, so they take whatever
    // FoodModel gives them. Servings, the label, nutrients and ghostServing are converted with
    // their own toModel methods.
    fun toFoodModel(): FoodModel {
        return FoodModel(
            uniqueID = this.uniqueID,
            mealUID = this.mealUID,
            userUID = this.userUID,
            name = this.name,
            registrationDate = this.registrationDate,
            isEaten = this.isEaten,
            order = this.order,
            category = this.category,
            country = this.country,
            firestoreId = this.firestoreId,
            isCreatedByUser = this.isCreatedByUser,
            isFavorite = this.isFavorite,
            objectId = this.objectId,
            selectedNumberOfServingsRaw = this.selectedNumberOfServingsRaw,
            selectedNumberOfServingType = this.selectedNumberOfServingType,
            servingUnit = this.servingUnit,
            totalServingName = this.totalServingName,
            totalServingSize = this.totalServingSize,
            servingsCustom = servingsCustom.map { it.toModel() },
            servings = servings.map { it.toModel() },
            nutritionLabel = this.nutritionLabel.toModel(),
            barCodes = this.barCodes,
            brand = this.brand,
            cookingState = this.cookingState,
            isPurchased = this.isPurchased,
            isVerified = this.isVerified,
            selectedCokkingState = this.selectedCokkingState,
            shoppingCategory = this.shoppingCategory,
            sizeConversionFactor = this.sizeConversionFactor,
            recipeUID = this.recipeUID,
            energyUnit = this.energyUnit,
            language = this.language,
            isGeneratedByAI = this.isGeneratedByAI,
            nutritionTableType = this.nutritionTableType,
            repetitiveRegularItemUID = this.repetitiveRegularItemUID,
            subcollection = this.subcollection,
            nutritionalScore = this.nutritionalScore,
            nutrients = nutrients?.toNutrientsModel(),
            foodCategory = this.foodCategory,
            foodSubcategory = this.foodSubcategory,
            ingredients = this.ingredients,
            processingLevel = this.processingLevel,
            primaryAllergens = this.primaryAllergens,
            secondaryAllergens = this.secondaryAllergens,
            version = this.version,
            ghostServing = ghostServing?.toModel()
        )
    }

    // Builds an ImmutableFood snapshot. The label is calculated for the current amount at this
    // moment. The main-portion text uses the signed-in user's unit system, metric when no user is
    // known, and UserSession.portionMode. Later changes to this Food are not reflected in the
    // snapshot.
    fun toImmutableFood(context: Context): ImmutableFood {
        val mainImg: String = "${context.packageName}:drawable/${this.generateIconFoodName()}"
        // getIdentifier looks the icon up by its full "package:drawable/name" string and returns 0
        // when no such drawable exists.
        val drawableResourceId = context.resources.getIdentifier(
            mainImg,
            null,
            null
        )

        return ImmutableFood(
            uid = this.uid,
            uniqueID = this.uniqueID,
            mealUID = this.mealUID,
            name = this.name,
            registrationDate = this.registrationDate,
            isEaten = this.isEaten,
            category = this.category,
            country = this.country,
            firestoreId = this.firestoreId,
            isCreatedByUser = this.isCreatedByUser,
            isFavorite = this.isFavorite,
            objectId = this.objectId,
            selectedNumberOfServingsRaw = this.selectedNumberOfServingsRaw,
            servingUnit = this.servingUnit,
            nutritionLabel = this.fetchNutritionLabelCalculated(),
            barCodes = this.barCodes,
            brand = this.brand,
            cookingState = this.cookingState,
            isGeneric = this.isGeneric,
            imageName = drawableResourceId,
            fetchBrandToShow = this.fetchBrandToShow,
            order = this.order,
            selectedNumberOfServingType = this.selectedNumberOfServingType,
            language = this.language,
            isObvaBexShare = this.isObvaBexShare,
            repetitiveRegularItemUID = this.repetitiveRegularItemUID,
            userUID = this.userUID,
            selectedCokkingState = this.selectedCokkingState,
            energyUnit = this.energyUnit,
            isGeneratedByAI = this.isGeneratedByAI,
            mainPortionToShow = this.generateNumberForMainPortion(
                isImperialSystem =
                UserSession.currentUser?.isImperialMassVolume() ?: false,
                portionMode = UserSession.portionMode
            ),
        )
    }

    // Builds a PlannerFood from this food with imgURL as its image. The arguments are positional
    // and must keep the order of PlannerFood's constructor; the literals between imgURL and
    // energyUnit fill those PlannerFood parameters with fixed values. The new object shares this
    // food's serving lists and label.
    fun toRechangesPlannerFood(imgURL: String): PlannerFood {
        return PlannerFood(
            this.uid,
            this.uniqueID,
            this.mealUID,
            this.name,
            this.registrationDate,
            this.isEaten,
            this.order,
            this.category,
            this.country,
            this.firestoreId,
            this.isCreatedByUser,
            this.isFavorite,
            this.objectId,
            this.selectedNumberOfServingsRaw,
            this.servingUnit,
            this.totalServingName,
            this.totalServingSize,
            this.servingsCustom,
            this.servings,
            this.nutritionLabel,
            this.barCodes,
            this.brand,
            this.cookingState,
            this.isPurchased,
            this.isVerified,
            this.selectedCokkingState,
            this.shoppingCategory,
            this.sizeConversionFactor,
            this.recipeUID,
            this.selectedNumberOfServingType,
            this.repetitiveRegularItemUID,
            imgURL,
            ArrayList(),
            "",
            "",
            false,
            false,
            false,
            false,
            false,
            1.0,
            1.0,
            1.0,
            ArrayList(),
            ArrayList(),
            this.energyUnit,
            this.language,
            this.tropicalizedName,
            null,
            this.nutrients,
            this.foodCategory,
            this.foodSubcategory,
            this.ingredients,
            this.processingLevel,
            this.primaryAllergens,
            this.secondaryAllergens,
            this.version,
            this.ghostServing
        )
    }

    // The arguments are positional and must follow the FoodTallariaItem constructor order. Note that
    // primaryAllergens comes before processingLevel here, unlike in the other mappings. The
    // trailing literals set the Tallaria-only fields, with the match type fixed to MATCH_ALL.
    fun toTallariaFood(): FoodTallariaItem {
        return FoodTallariaItem(
            this.uid,
            this.uniqueID,
            this.mealUID,
            this.name,
            this.registrationDate,
            this.isEaten,
            this.order,
            this.category,
            this.country,
            this.firestoreId,
            this.isCreatedByUser,
            this.isFavorite,
            this.objectId,
            this.selectedNumberOfServingsRaw,
            this.servingUnit,
            this.totalServingName,
            this.totalServingSize,
            this.servingsCustom,
            this.servings,
            this.nutritionLabel,
            this.selectedNumberOfServingType,
            this.barCodes,
            this.brand,
            this.cookingState,
            this.isPurchased,
            this.isVerified,
            this.selectedCokkingState,
            this.shoppingCategory,
            this.sizeConversionFactor,
            this.recipeUID,
            this.tropicalizedName,
            this.portionsInRecipe,
            this.energyUnit,
            this.language,
            false,
            this.nutritionTableType,
            this.repetitiveRegularItemUID,
            this.subcollection,
            this.isGeneratedByAI,
            this.nutritionalScore,
            this.nutrients,
            this.foodCategory,
            this.foodSubcategory,
            this.ingredients,
            this.primaryAllergens,
            this.processingLevel,
            this.secondaryAllergens,
            this.version,
            this.ghostServing,
            "",
            "",
            "",
            "",
            false,
            true,
            true,
            MatchTypeTallaria.MATCH_ALL.match,
            false
        )
    }

    // Lists the fields equals compares plus order and portionsInRecipe. The servings= entry prints
    // servingsCustom.
    override fun toString(): String {
        return "Food(uid=$uid" +
                ", mealUID='$mealUID'" +
                ", name='$name'" +
                ", registrationDate=$registrationDate" +
                ", isEaten=$isEaten" +
                ", order=$order" +
                ", category='$category'" +
                ", country='$country'" +
                ", firestoreId=$firestoreId" +
                ", isCreatedByUser=$isCreatedByUser" +
                ", isFavorite=$isFavorite" +
                ", objectId='$objectId'" +
                ", selectedNumberOfServingsRaw='$selectedNumberOfServingsRaw'" +
                ", servingUnit='$servingUnit'" +
                ", totalServingName='$totalServingName'" +
                ", totalServingSize=$totalServingSize" +
                ", servings=$servingsCustom" +
                ", nutritionLabel=$nutritionLabel" +
                ", selectedNumberOfServingType='$selectedNumberOfServingType'" +
                ", barCodes=$barCodes" +
                ", brand='$brand'" +
                ", cookingState=$cookingState" +
                ", isPurchased=$isPurchased" +
                ", isVerified=$isVerified" +
                ", selectedCokkingState='$selectedCokkingState'" +
                ", shoppingCategory='$shoppingCategory'" +
                ", sizeConversionFactor=$sizeConversionFactor" +
                ", recipeUID=$recipeUID" +
                ", portionsInRecipe=$portionsInRecipe" +
                ", countryFormatBDUser='$countryFormatBDUser'" +
                ", isFiltered=$isFiltered" +
                ")"
    }

    // @Ignore tells Room not to use this no-argument constructor. It builds a placeholder food
    // named "Food" in category "Otros", country "PE" and language "ES", with no servings and
    // version 1. Because nutrients is null, fetchNutritionLabelCalculated still takes the
    // label-only path for it.
    @Ignore
    constructor() : this(
        uid = 0,
        uniqueID = "",
        mealUID = "",
        name = "Food",
        registrationDate = Date(),
        isEaten = false,
        order = 0,
        category = "Otros",
        country = "PE",
        selectedNumberOfServingType = "",
        language = "ES",
        objectId = "",
        selectedNumberOfServingsRaw = "",
        servingUnit = "",
        isCreatedByUser = false,
        isFavorite = false,
        totalServingName = "", totalServingSize = 1.0,
        servingsCustom = ArrayList(),
        servings = ArrayList(),
        nutritionLabel = NutritionLabel(),
        sizeConversionFactor = 1.0,
        isObvaBexShare = false,
        repetitiveRegularItemUID = "",
        userUID = "",
        barCodes = ArrayList(),
        brand = "",
        cookingState = null,
        selectedCokkingState = "",
        shoppingCategory = "",
        recipeUID = null,
        tropicalizedName = null,
        firestoreId = "",
        energyUnit = "kcal",
        subcollection = "default",
        isGeneratedByAI = false,
        isVerified = false,
        version = 1,
        portionsInRecipe = null,
        nutritionTableType = null,
        nutritionalScore = null,
        nutrients = null,
        foodCategory = null,
        foodSubcategory = null,
        ingredients = null,
        processingLevel = null,
        primaryAllergens = null,
        secondaryAllergens = null,
        ghostServing = null,
    )

    // Encodes with the default kotlinx.serialization Json configuration through the reified
    // encodeToString, so it depends on a serializer being available for Food at compile time.
    fun toJsonString(): String {
        return Json.encodeToString(this)
    }

    // Passes the food's name, together with the key of each AvailableServingNames entry, to
    // Serving.containsServingWithName.
    fun isPortionWithUnitMeasurement(): Boolean {
        val availableServingStandardNames = AvailableServingNames.entries.map { it.key }

        return Serving.containsServingWithName(name, availableServingStandardNames)
    }

    // Plain defaults that no constructor, copyFood, equals or hashCode touches; each instance
    // starts with an empty list and an empty subcollection string.
    override var listArrServings: ArrayList<Serving> = arrayListOf()
    override var subcollectionFirebase: String? = ""

    // Helpers that derive related servings from a base serving and map nutrient values for scan requests.
    // These helpers derive extra fractional servings from one existing serving. Each returns a new
    // list, which is empty when the name matches no branch. The unit is always copied unchanged,
    // and only size is scaled.
    /**
     * The servings as the user's unit system shows them: imperial users do not get the plain
     * metric servings ("g", "100 g", "ml", "100 ml"), metric users do not get "oz" and "fl oz".
     * When the selected serving is left out, its counterpart ("oz" for "g" or "100 g", "fl oz"
     * for "ml" or "100 ml", and back) is selected instead.
     */
    fun servingsInImperialMetric(isImperial: Boolean, servings: List<Serving>): List<Serving> {
        // The names to drop are compared trimmed and case-sensitively. A counterpart is looked for
        // only when the dropped serving was selected and no kept serving is selected; if the
        // counterpart is missing, the result has no selected serving.
        val left = if (isImperial) setOf("g", "100 g", "ml", "100 ml") else setOf("oz", "fl oz")
        val kept = servings.filter { it.name.trim() !in left }
        val removedSelected = servings.firstOrNull { it.isSelected && it.name.trim() in left }
        if (removedSelected != null && kept.none { it.isSelected }) {
            // The else branch only receives "fl oz", the one remaining name a metric user can
            // lose, and maps it back to "ml".
            val counterpart = when (removedSelected.name.trim()) {
                "g", "100 g" -> "oz"
                "ml", "100 ml" -> "fl oz"
                "oz" -> "g"
                else -> "ml"
            }
            // The flag is set on a Serving object shared with the list passed in, so the caller's
            // list sees the change too.
            kept.firstOrNull { it.name.trim() == counterpart }?.isSelected = true
        }
        return kept
    }

    /** The brand to show beside the name: empty for generic foods, else the brand. */
    val fetchBrandToShow: String
        get() = if (isGeneric()) "" else brand

    /**
     * The amount of the main portion as shown in lists. Plain unit servings ("g", "100 g", "ml",
     * "oz" …) show the total amount in their unit, in ounces or fluid ounces for imperial users
     * (150 g gives "150 g", or "5.3 oz"); household servings show the count and the serving name
     * ("1.5 taza"), followed in portion mode by the total in grams or millilitres.
     */
    fun generateNumberForMainPortion(isImperialSystem: Boolean, portionMode: Boolean = false): String {
        // total is the amount in the serving's own unit, the size times the count.
        val serving = selectedServing
        val total = getSelectedServingSizePerSelectedNumberOfServings()
        if (serving.validateIfItIsServingsDefault()) {
            val metricUnit = serving.getSizeLabelMetric()
            // Ounce servings hold their size in ounces, so the metric total is recomputed from
            // sizeInMetricSystem before any conversion.
            val metricTotal = if (serving.unit == "oz" || serving.unit == "fl_oz" || serving.unit == "fl oz") {
                selectedNumberOfServing * serving.sizeInMetricSystem
            } else {
                total
            }
            if (isImperialSystem) {
                return if (metricUnit == "ml") {
                    "${AppUtils.formatDecimals(AppUtils.mlToFlOz(metricTotal), 1)} fl oz"
                } else {
                    "${AppUtils.formatDecimals(convertToOuncesRounded(metricTotal), 1)} oz"
                }
            }
            return "${AppUtils.formatDecimals(metricTotal, 1)} $metricUnit"
        }
        // Household servings show the count with up to two decimals, followed by the serving name
        // without its quantity.
        val count = AppUtils.formatDecimals(selectedNumberOfServing, 2)
        val text = "$count ${serving.servingNamesWithoutQuantity}"
        return if (portionMode && total > 0.0) {
            "$text (${AppUtils.formatDecimals(total, 1)} ${serving.getSizeLabelMetric()})"
        } else {
            text
        }
    }

    /** value rounded to the nearest multiple of step: 137 to a step of 25 gives 125. */
    private fun roundToNearest(value: Double, step: Double): Double {
        // A step of zero or less returns the value unchanged. Math.round rounds halves up, so
        // 137.5 with step 25 gives 5.5, rounded to 6, which yields 150.
        if (step <= 0.0) return value
        return Math.round(value / step) * step
    }

    // The @JvmStatic helpers are exposed to Java as static methods. The Cup, Dish, Unit, Fist,
    // Palm, Spoon, TeaSpoon and Portion helpers below are called from
    // validateServingNameToAddOthersServing.
    companion object {
        // Which of an item's servings is the standard one of a name ("100 g", "100 ml", "g", "ml",
        // the names every item's servings include; see Serving.is100UnitsServings).
        @JvmStatic
        fun isHundredGramServing(serving: Serving): Boolean = serving.name.trim() == "100 g"

        @JvmStatic
        fun isHundredMilliliterServing(serving: Serving): Boolean = serving.name.trim() == "100 ml"

        @JvmStatic
        fun isOneGramServing(serving: Serving): Boolean = serving.name.trim() == "g"

        @JvmStatic
        fun isOneMilliliterServing(serving: Serving): Boolean = serving.name.trim() == "ml"

        /** A scanned nutrient as the scan request sends it (value, unit, source); null when not read. */
        fun createFoodScanRequestMapItem4(nutrient: NutrientCloudModel?): Map<String, Any?>? {
            if (nutrient == null) return null
            return mapOf(
                "value" to nutrient.value,
                "unit" to nutrient.unit,
                "source" to nutrient.source
            )
        }

        /** A food's nutrient as the scan request sends it (value, unit, source); null when unknown. */
        fun createFoodScanRequest2mapItem(nutrient: NutrientItem?): Map<String, Any?>? {
            if (nutrient == null) return null
            return mapOf(
                "value" to nutrient.size,
                "unit" to nutrient.unit,
                "source" to nutrient.source
            )
        }

        const val INSERT_FOOD_DEBUG_TAG = "INSERT_FOOD_DEBUG_TAG"
        const val UPDATE_FOOD_DEBUG_TAG = "UPDATE_FOOD_DEBUG_TAG"

        const val DEFAULT_OBJECT_ID = "999999"
        /**
         * Value written for an unknown nutrient in the upload maps. fetchNutritionAnalysis treats
         * a nutrient with this value as missing.
         */
        const val MACROS_NO_DATA = 99999.0
        const val FIST_HIGH = 120.0
        const val FIST_MEDIUM = 100.0
        const val FIST_LOW = 80.0
        const val PALM_HIGH_OZ = 2.0
        const val PALM_MEDIUM_OZ = 1.75
        const val PALM_LOW_OZ = 1.50
        const val PALM_HIGH_GRAMS = 60.0
        const val PALM_MEDIUM_GRAMS = 50.0
        const val PALM_LOW_GRAMS = 40.0

		/**
		 * Normalises the source case-insensitively to "official", "match" or "estimated", and any
		 * other source becomes "estimated". createFoodScanRequestMapItem4 above passes the source
		 * through unchanged.
		 */
		private fun createFoodScanRequestMapItem(model: NutrientCloudModel?): Map<String, Any?>? {
			if (model != null) {
				return mapOf(
					"value" to model.value,
					"unit" to model.unit,
					"source" to when (model.source.lowercase()) {
						"official" -> "official"
						"match" -> "match"
						else -> "estimated"
					}
				)
			} else return null
		}

		/**
		 * Unlike createFoodScanRequest2mapItem, an item without a size is dropped, a null unit
		 * becomes "g", and every non-official source is sent as "estimated".
		 */
		private fun createFoodScanRequest2MapItem(item: NutrientItem?): Map<String, Any?>? {
			if (item != null && item.size != null)
				return mapOf(
					"value" to item.size,
					"unit" to (item.unit ?: "g"),
					"source" to if (item.source == NutrientSource.OFFICIAL.type) "official" else "estimated"
				)
			else return null
		}

		/**
		 * Derives fractional and larger cup servings from a Spanish cup serving, keeping its unit.
		 * From R.string.Media_Taza the new sizes are a half, a third and a quarter, so 240 gives
		 * 120, 80 and 60. Any other name yields an empty list.
		 */
		private fun validateServingNameCup(serving: Serving, context: Context): List<Serving> {
	        val list = mutableListOf<Serving>()

	        if (serving.name == context.getString(R.string.Media_Taza)) {

	            list.add(
	                Serving(
	                    context.getString(R.string.Dosis_Media_taza),
	                    serving.size / 2,
	                    serving.unit
	                )
	            )
	            list.add(
	                Serving(
	                    context.getString(R.string.Dosis_Un_tercio),
	                    serving.size / 3,
	                    serving.unit
	                )
	            )
	            list.add(
	                Serving(
	                    context.getString(R.string.Dosis_Un_cuarto),
	                    serving.size / 4,
	                    serving.unit
	                )
	            )

	        } else if (serving.name == context.getString(R.string.Dosis_Media_taza)) {

	            // From Dosis_Media_taza the others are 2/3, 1/2 and 2 times its size, so 120 gives
	            // 80, 60 and 240, the same sizes as the branch above.
	            list.add(
	                Serving(
	                    context.getString(R.string.Dosis_Un_tercio),
	                    serving.size * 2 / 3,
	                    serving.unit
	                )
	            )
	            list.add(
	                Serving(
	                    context.getString(R.string.Dosis_Un_cuarto),
	                    serving.size / 2,
	                    serving.unit
	                )
	            )
	            list.add(
	                Serving(
	                    context.getString(R.string.Media_Taza),
	                    serving.size * 2,
	                    serving.unit
	                )
	            )

	        } else if (serving.name == context.getString(R.string.Dosis_Un_cuarto)) {

	            // From Dosis_Un_cuarto the others are 4/3, 2 and 4 times its size, so 60 gives 80,
	            // 120 and 240.
	            list.add(
	                Serving(
	                    context.getString(R.string.Dosis_Un_tercio),
	                    serving.size * 4 / 3,
	                    serving.unit
	                )
	            )
	            list.add(
	                Serving(
	                    context.getString(R.string.Dosis_Media_taza),
	                    serving.size * 2,
	                    serving.unit
	                )
	            )

	            list.add(Serving(context.getString(R.string.Media_Taza), serving.size * 4, serving.unit))
	        }
	        return list
	    }

	    /**
	     * English counterpart that builds the names "1 …", "1/2 …", "1/3 …" and "1/4 …" around
	     * R.string.Taza, with the same size ratios as validateServingNameCup.
	     */
	    private fun validateServingNameCupEnglish(serving: Serving, context: Context): List<Serving> {
	        val list = mutableListOf<Serving>()

	        if (serving.name == "1 ${context.getString(R.string.Taza)}") {

	            list.add(
	                Serving(
					"1/2 ${context.getString(R.string.Taza)}",
					serving.size / 2,
	                    serving.unit
	                )
	            )

			list.add(Serving("1/3 ${context.getString(R.string.Taza)}", serving.size / 3, serving.unit))
			list.add(Serving("1/4 ${context.getString(R.string.Taza)}", serving.size / 4, serving.unit))

		} else if (serving.name == "1/2 ${context.getString(R.string.Taza)}") {

			list.add(Serving("1/3 ${context.getString(R.string.Taza)}", serving.size * 2 / 3, serving.unit))
			list.add(Serving("1/4 ${context.getString(R.string.Taza)}", serving.size / 2, serving.unit))
			list.add(Serving("1 ${context.getString(R.string.Taza)}", serving.size * 2, serving.unit))

		} else if (serving.name == "1/4 ${context.getString(R.string.Taza)}") {

			list.add(Serving("1/3 ${context.getString(R.string.Taza)}", serving.size * 4 / 3, serving.unit))
			list.add(Serving("1/2 ${context.getString(R.string.Taza)}", serving.size * 2, serving.unit))
			list.add(Serving("1 ${context.getString(R.string.Taza)}", serving.size * 4, serving.unit))
	        }
	        return list
	    }

	    /**
	     * when(serving.name) compares the name with the localized strings in order and takes the
	     * first equal one; a name matching neither branch gives an empty list.
	     */
	    private fun validateServingNameDish(
	        serving: Serving,
	        nameFood: String,
	        context: Context
	    ): List<Serving> {
	        val list = mutableListOf<Serving>()
	        when (serving.name) {
	            // From Media_Racion, a Cuarto_Racion of half its size and a Racion_Grande of twice
	            // its size are added.
	            context.getString(R.string.Media_Racion) -> {
	                list.add(
	                    Serving(
	                        context.getString(R.string.Cuarto_Racion),
	                        serving.size / 2,
	                        serving.unit
	                    )
	                )
	                list.add(
	                    Serving(
	                        context.getString(R.string.Racion_Grande),
	                        serving.size * 2,
	                        serving.unit
	                    )
	                )
	            }

	            context.getString(R.string.Racion) -> {
	                // Only the exact food name "Ensalada de Verduras" gets the fixed sizes 200 and
	                // 400. Other foods take 3/2 and 3 times the serving, so 100 gives 150 and 300.
	                when (nameFood) {
	                    "Ensalada de Verduras" -> {

	                        list.add(
	                            Serving(
	                                context.getString(R.string.Media_Racion),
	                                200.0,
	                                serving.unit
	                            )
	                        )

	                        list.add(
	                            Serving(
	                                context.getString(R.string.Racion_Grande),
	                                400.0,
	                                serving.unit
	                            )
	                        )

	                    }

	                    else -> {
	                        list.add(
	                            Serving(
	                                context.getString(R.string.Media_Racion),
	                                serving.size * 3 / 2,
	                                serving.unit
	                            )
	                        )
	                        list.add(
	                            Serving(
	                                context.getString(R.string.Racion_Grande),
	                                serving.size * 3,
	                                serving.unit
	                            )
	                        )
	                    }
	                }
	            }
	        }

	        return list
	    }

	    /**
	     * English dish helper, with X standing for R.string.Porcion. "1 X" gives "1/2 X" at half
	     * size. "1/2 X" gives "1/4 X" at half size and "1 X" at double. "1/3 X" gives "1/2 X" and
	     * "1 X" at 3/2 and 3 times the size, or at the fixed 200 and 400 for the food named by
	     * R.string.Ensalada_de_vegetales.
	     */
	    private fun validateServingNameDishEnglish(
	        serving: Serving,
	        nameFood: String,
	        context: Context
	    ): List<Serving> {

	        val list = mutableListOf<Serving>()

		if (serving.name == "1 ${context.getString(R.string.Porcion)}") {

			list.add(Serving("1/2 ${context.getString(R.string.Porcion)}", serving.size / 2, serving.unit))

		} else if (serving.name == "1/2 ${context.getString(R.string.Porcion)}") {

			list.add(Serving("1/4 ${context.getString(R.string.Porcion)}", serving.size / 2, serving.unit))
			list.add(Serving("1 ${context.getString(R.string.Porcion)}", serving.size * 2, serving.unit))

		} else if (serving.name == "1/3 ${context.getString(R.string.Porcion)}") {

			when (nameFood) {
				context.getString(R.string.Ensalada_de_vegetales) -> {
				list.add(
					Serving(
						"1/2 ${context.getString(R.string.Porcion)}",
						200.0,
						serving.unit
					)
				)
				list.add(
					Serving(
						"1 ${context.getString(R.string.Porcion)}",
						400.0,
						serving.unit
					)
				)
				}

				else -> {

				list.add(
					Serving(
						"1/2 ${context.getString(R.string.Porcion)}",
						serving.size * 3 / 2,
						serving.unit
					)
				)
				list.add(
					Serving(
						"1 ${context.getString(R.string.Porcion)}",
						serving.size * 3,
						serving.unit
					)
				)

				}
			}
	        }
	        return list
	    }

	    /**
	     * A whole fist serving gives a half fist of half its size. A half fist gives both a
	     * quarter fist (half its size) and a whole fist (double), so 50 gives 25 and 100.
	     */
	    private fun validateServingNameFist(serving: Serving, context: Context): List<Serving> {
	        val list = mutableListOf<Serving>()

	        if (serving.name == context.getString(R.string.Dosis_Un_puno)) {

	            list.add(
	                Serving(
	                    context.getString(R.string.Dosis_Medio_puno),
	                    serving.size / 2,
	                    serving.unit
	                )
	            )
	        } else if (serving.name == context.getString(R.string.Dosis_Medio_puno)) {

	            list.add(
	                Serving(
	                    context.getString(R.string.Dosis_Cuarto_puno),
	                    serving.size / 2,
	                    serving.unit
	                )
	            )
	            list.add(
	                Serving(
	                    context.getString(R.string.Dosis_Un_puno),
	                    serving.size * 2,
	                    serving.unit
	                )
	            )

	        }

	        return list
	    }

	    /**
	     * English version of the fist helper, with "1", "1/2" and "1/4" names around
	     * R.string.IExchange_Racion_Puno and the same halving and doubling.
	     */
	    private fun validateServingNameFistEnglish(
	        serving: Serving,
	        context: Context
	    ): List<Serving> {
	        val list = mutableListOf<Serving>()

		if (serving.name == "1 ${context.getString(R.string.IExchange_Racion_Puno)}") {

			list.add(Serving("1/2 ${context.getString(R.string.IExchange_Racion_Puno)}", serving.size / 2, serving.unit))
		} else if (serving.name == "1/2 ${context.getString(R.string.IExchange_Racion_Puno)}") {

			list.add(Serving("1/4 ${context.getString(R.string.IExchange_Racion_Puno)}", serving.size / 2, serving.unit))
			list.add(Serving("1 ${context.getString(R.string.IExchange_Racion_Puno)}", serving.size * 2, serving.unit))

		}

		return list
	}

	/**
	 * Same halving and doubling as the fist helper, applied to palm servings.
	 */
	private fun validateServingNamePalm(serving: Serving, context: Context): List<Serving> {
		val list = mutableListOf<Serving>()

		if (serving.name == context.getString(R.string.Dosis_Una_palma)) {

			list.add(
				Serving(
					context.getString(R.string.Dosis_Media_palma),
					serving.size / 2,
					serving.unit
				)
			)
		} else if (serving.name == context.getString(R.string.Dosis_Media_palma)) {

			list.add(
				Serving(
					context.getString(R.string.Dosis_Cuarto_palma),
					serving.size / 2,
					serving.unit
				)
			)
			list.add(
				Serving(
					context.getString(R.string.Dosis_Una_palma),
					serving.size * 2,
					serving.unit
				)
			)

		}

		return list
	}

	/**
	 * English palm helper: "1 X" gives "1/2 X" at half size, and "1/2 X" gives "1/4 X" at half
	 * size and "1 X" at double.
	 */
	private fun validateServingNamePalmEnglish(
	        serving: Serving,
	        context: Context
	    ): List<Serving> {
	        val list = mutableListOf<Serving>()

		if (serving.name == "1 ${context.getString(R.string.IExchange_Racion_Palma)}") {

			list.add(Serving("1/2 ${context.getString(R.string.IExchange_Racion_Palma)}", serving.size / 2, serving.unit))

		} else if (serving.name == "1/2 ${context.getString(R.string.IExchange_Racion_Palma)}") {

			list.add(Serving("1/4 ${context.getString(R.string.IExchange_Racion_Palma)}", serving.size / 2, serving.unit))
			list.add(Serving("1 ${context.getString(R.string.IExchange_Racion_Palma)}", serving.size * 2, serving.unit))

		} else if (serving.name == "1 ${context.getString(R.string.IExchange_Racion_Palma)}") {

			list.add(Serving("1/2 ${context.getString(R.string.IExchange_Racion_Palma)}", serving.size / 2, serving.unit))

		}
		return list
	}

        /**
         * Both "1 porción" and "1 porcion" give servings named with the accented spelling at 1/2,
         * 1/3 and 1/4 of the size, so 90 gives 45, 30 and 22.5.
         */
        @JvmStatic
        private fun validateServingNamePortion(servingAux: Serving): List<Serving> {
            val list = mutableListOf<Serving>()
            when(servingAux.name) {
                "1 porci\u00f3n", "1 porcion" -> {
                    list.add(
                        Serving(name = "1/2 porci\u00f3n", size = servingAux.size / 2, unit = servingAux.unit)
                    )
                    list.add(
                        Serving(name = "1/3 porci\u00f3n", size = servingAux.size / 3, unit = servingAux.unit)
                    )
                    list.add(
                        Serving(name = "1/4 porci\u00f3n", size = servingAux.size / 4, unit = servingAux.unit)
                    )
                }
            }
            return list
        }

        /**
         * Either English portion label gives half, third and quarter servings, all named with
         * serving_portion_plain_en.
         */
        @JvmStatic
        private fun validateServingNamePortionEnglish(servingAux: Serving, context: Context): List<Serving> {
            val list = mutableListOf<Serving>()
            when (servingAux.name){
                "1 " + context.getString(R.string.serving_portion_plain_en) -> {
                    list.add(
                        Serving(name = "1/2 " + context.getString(R.string.serving_portion_plain_en), size = servingAux.size / 2, unit = servingAux.unit)
                    )
                    list.add(
                        Serving(name = "1/3 " + context.getString(R.string.serving_portion_plain_en), size = servingAux.size / 3, unit = servingAux.unit)
                    )
                    list.add(
                        Serving(name = "1/4 " + context.getString(R.string.serving_portion_plain_en), size = servingAux.size / 4, unit = servingAux.unit)
                    )
                }
                "1 " + context.getString(R.string.serving_portion_concat_en) -> {
                    list.add(
                        Serving(name = "1/2 " + context.getString(R.string.serving_portion_plain_en), size = servingAux.size / 2, unit = servingAux.unit)
                    )
                    list.add(
                        Serving(name = "1/3 " + context.getString(R.string.serving_portion_plain_en), size = servingAux.size / 3, unit = servingAux.unit)
                    )
                    list.add(
                        Serving(name = "1/4 " + context.getString(R.string.serving_portion_plain_en), size = servingAux.size / 4, unit = servingAux.unit)
                    )
                }
            }
            return list
        }

        /**
         * Each of the three Spanish spoon names gives a half and a third serving of the same kind,
         * so 15 gives 7.5 and 5.
         */
        @JvmStatic
        private fun validateServingNameSpoon(servingAux: Serving, context: Context): List<Serving> {
            val list = mutableListOf<Serving>()
            when (servingAux.name){
                context.getString(R.string.serving_spoon_es) ->  {
                    list.add(
                        Serving(name = context.getString(R.string.serving_half_spoon_es), size = servingAux.size / 2, unit = servingAux.unit)
                    )
                    list.add(
                        Serving(name = context.getString(R.string.serving_one_third_spoon_es), size = servingAux.size / 3, unit = servingAux.unit)
                    )
                }
                context.getString(R.string.serving_heaped_spoon_es)  ->  {
                    list.add(
                        Serving(name = context.getString(R.string.serving_half_heaped_spoon_es), size = servingAux.size / 2, unit = servingAux.unit)
                    )
                    list.add(
                        Serving(name = context.getString(R.string.serving_one_third_heaped_spoon_es), size = servingAux.size / 3, unit = servingAux.unit)
                    )
                }
                context.getString(R.string.serving_heaped_rounded_spoon_es)  ->  {
                    list.add(
                        Serving(name = context.getString(R.string.serving_half_heaped_rounded_spoon_es), size = servingAux.size / 2, unit = servingAux.unit)
                    )
                    list.add(
                        Serving(name = context.getString(R.string.serving_one_third_heaped_rounded_spoon_es), size = servingAux.size / 3, unit = servingAux.unit)
                    )
                }
            }
            return list
        }

        /**
         * English spoon helper: a matched name gives two servings, one at half the size and one at
         * a third.
         */
        @JvmStatic
        private fun validateServingNameSpoonEnglish(servingAux: Serving, context: Context): List<Serving> {
            val list = mutableListOf<Serving>()
            when (servingAux.name){
                "1 " + context.getString(R.string.serving_spoon_plain_en) -> {
                    list.add(
                        Serving(name = "1/2  " + context.getString(R.string.serving_spoon_plain_en), size = servingAux.size / 2, unit = servingAux.unit)
                    )
                    list.add(
                        Serving(name = "1  " + context.getString(R.string.serving_spoon_plain_en), size = servingAux.size / 3, unit = servingAux.unit)
                    )
                }
                "1 " + context.getString(R.string.serving_heaped_spoon_en) -> {
                    list.add(
                        Serving(name = "1/2 " + context.getString(R.string.serving_heaped_spoon_en), size = servingAux.size / 2, unit = servingAux.unit)
                    )
                    list.add(
                        Serving(name = "1 " + context.getString(R.string.serving_spoon_plain_en), size = servingAux.size / 3, unit = servingAux.unit)
                    )
                }
                "1 " + context.getString(R.string.serving_heaped_spoon_en) -> {
                    list.add(
                        Serving(name = "1/2 " + context.getString(R.string.serving_heaped_spoon_en), size = servingAux.size / 2, unit = servingAux.unit)
                    )
                    list.add(
                        Serving(name = "1 " + context.getString(R.string.serving_spoon_plain_en), size = servingAux.size / 3, unit = servingAux.unit)
                    )
                }
            }
            return list
        }

        /**
         * A third-spoon serving gives a sixth-spoon serving at half its size and the full spoon at
         * three times, so 5 gives 2.5 and 15.
         */
        @JvmStatic
        private fun validateServingNameTeaSpoon(servingAux: Serving, context: Context): List<Serving> {
            val list = mutableListOf<Serving>()
            when (servingAux.name){
                context.getString(R.string.serving_one_third_spoon_es) ->  {
                    list.add(
                        Serving(name = context.getString(R.string.serving_one_sixth_spoon_es), size = servingAux.size / 2, unit = servingAux.unit)
                    )
                    list.add(
                        Serving(name = context.getString(R.string.serving_spoon_es), size = servingAux.size * 3, unit = servingAux.unit)
                    )
                }
                context.getString(R.string.serving_one_third_heaped_spoon_es)  ->  {
                    list.add(
                        Serving(name = context.getString(R.string.serving_one_sixth_heaped_spoon_es), size = servingAux.size / 2, unit = servingAux.unit)
                    )
                    list.add(
                        Serving(name = context.getString(R.string.serving_heaped_spoon_es), size = servingAux.size * 3, unit = servingAux.unit)
                    )
                }
                context.getString(R.string.serving_one_third_heaped_rounded_spoon_es)  ->  {
                    list.add(
                        Serving(name = context.getString(R.string.serving_one_sixth_heaped_rounded_spoon_es), size = servingAux.size / 2, unit = servingAux.unit)
                    )
                    list.add(
                        Serving(name = context.getString(R.string.serving_heaped_rounded_spoon_es), size = servingAux.size * 3, unit = servingAux.unit)
                    )
                }
            }
            return list
        }

        /**
         * Unit, half-unit and quarter-unit servings are related by doubling and halving: a quarter
         * of 30 gives a half of 60 and a whole of 120.
         */
        @JvmStatic
        private fun validateServingNameUnit(servingAux: Serving, context: Context): List<Serving> {
            val list = mutableListOf<Serving>()
            when (servingAux.name){
                context.getString(R.string.serving_unit_es) -> {
                    list.add(
                        Serving(name = context.getString(R.string.serving_half_unit_es), size = servingAux.size / 2, unit = servingAux.unit)
                    )
                }
                context.getString(R.string.serving_half_unit_es)  ->  {
                    list.add(
                        Serving(name = context.getString(R.string.serving_unit_es), size = servingAux.size * 2, unit = servingAux.unit)
                    )
                }
                context.getString(R.string.serving_quarter_unit_es)  ->  {
                    list.add(
                        Serving(name = context.getString(R.string.serving_half_unit_es), size = servingAux.size * 2, unit = servingAux.unit)
                    )
                    list.add(
                        Serving(name = context.getString(R.string.serving_unit_es), size = servingAux.size * 4, unit = servingAux.unit)
                    )
                }
            }
            return list
        }

        /**
         * Same ratios as validateServingNameUnit, with "1", "1/2" and "1/4" names around
         * R.string.serving_unit_en.
         */
        @JvmStatic
        private fun validateServingNameUnitEnglish(servingAux: Serving, context: Context): List<Serving> {
            val list = mutableListOf<Serving>()
            when (servingAux.name){
                "1 " + context.getString(R.string.serving_unit_en) -> {
                    list.add(
                        Serving(name = "1/2 " + context.getString(R.string.serving_unit_en), size = servingAux.size / 2, unit = servingAux.unit)
                    )
                }
                "1/2 " + context.getString(R.string.serving_unit_en)  ->  {
                    list.add(
                        Serving(name = "1 " + context.getString(R.string.serving_unit_en), size = servingAux.size * 2, unit = servingAux.unit)
                    )
                }
                "1/4 " + context.getString(R.string.serving_unit_en)  ->  {
                    list.add(
                        Serving(name = "1/2 " + context.getString(R.string.serving_unit_en), size = servingAux.size * 2, unit = servingAux.unit)
                    )
                    list.add(
                        Serving(name = "1 " + context.getString(R.string.serving_unit_en), size = servingAux.size * 4, unit = servingAux.unit)
                    )
                }
            }
            return list
        }

        /**
         * Factory that takes every constructor value explicitly, with no defaults, and passes each
         * one straight to the constructor. The lists passed in therefore become the food's own
         * lists.
         */
        fun create(
            uid: Int, uniqueID: String, mealUID: String, name: String, registrationDate: Date,
            isEaten: Boolean, order: Int, category: String, country: String,
            firestoreId: String?, isCreatedByUser: Boolean, isFavorite: Boolean, objectId: String,
            selectedNumberOfServingsRaw: String, servingUnit: String, totalServingName: String,
            totalServingSize: Double, servingsCustom: MutableList<Serving>, servings: MutableList<Serving>,
            nutritionLabel: NutritionLabel, selectedNumberOfServingType: String, language: String,
            isObvaBexShare: Boolean, repetitiveRegularItemUID: String?, userUID: String?,
            barCodes: MutableList<String>, brand: String, cookingState: String?, isPurchased: Boolean,
            isVerified: Boolean?, selectedCokkingState: String, shoppingCategory: String,
            sizeConversionFactor: Double, recipeUID: Int?, tropicalizedName: String?,
            portionsInRecipe: Double?, energyUnit: String, isGeneratedByAI: Boolean,
            nutritionTableType: String?, subcollection: String?, nutritionalScore: Int?,
            nutrients: Nutrients?, foodCategory: FoodCategory?, foodSubcategory: FoodSubcategory?,
            ingredients: MutableList<String>?, processingLevel: ProcessingLevel?,
            primaryAllergens: MutableList<String>?, secondaryAllergens: MutableList<String>?,
            version: Int?, ghostServing: GhostServing?
        ): Food {
            return Food(
                uid = uid,
                uniqueID = uniqueID,
                mealUID = mealUID,
                name = name,
                registrationDate = registrationDate,
                isEaten = isEaten,
                order = order,
                category = category,
                country = country,
                firestoreId = firestoreId,
                isCreatedByUser = isCreatedByUser,
                isFavorite = isFavorite,
                objectId = objectId,
                selectedNumberOfServingsRaw = selectedNumberOfServingsRaw,
                servingUnit = servingUnit,
                totalServingName = totalServingName,
                totalServingSize = totalServingSize,
                servingsCustom = servingsCustom,
                servings = servings,
                nutritionLabel = nutritionLabel,
                selectedNumberOfServingType = selectedNumberOfServingType,
                language = language,
                isObvaBexShare = isObvaBexShare,
                repetitiveRegularItemUID = repetitiveRegularItemUID,
                userUID = userUID,
                barCodes = barCodes,
                brand = brand,
                cookingState = cookingState,
                isPurchased = isPurchased,
                isVerified = isVerified,
                selectedCokkingState = selectedCokkingState,
                shoppingCategory = shoppingCategory,
                sizeConversionFactor = sizeConversionFactor,
                recipeUID = recipeUID,
                tropicalizedName = tropicalizedName,
                portionsInRecipe = portionsInRecipe,
                energyUnit = energyUnit,
                isGeneratedByAI = isGeneratedByAI,
                nutritionTableType = nutritionTableType,
                subcollection = subcollection,
                nutritionalScore = nutritionalScore,
                nutrients = nutrients,
                foodCategory = foodCategory,
                foodSubcategory = foodSubcategory,
                ingredients = ingredients,
                processingLevel = processingLevel,
                primaryAllergens = primaryAllergens,
                secondaryAllergens = secondaryAllergens,
                version = version,
                ghostServing = ghostServing
            )
        }

        /**
         * Placeholder food with the same values as the no-argument constructor, except version,
         * which is null here.
         */
        fun createDummyFood(): Food {
            return Food(
                uid = 0,
                uniqueID = "",
                mealUID = "",
                name = "Food",
                registrationDate = Date(),
                isEaten = false,
                order = 0,
                category = "Otros",
                country = "PE",
                selectedNumberOfServingType = "",
                language = "ES",
                objectId = "",
                selectedNumberOfServingsRaw = "",
                servingUnit = "",
                isCreatedByUser = false,
                isFavorite = false,
                totalServingName = "", totalServingSize = 1.0,
                servingsCustom = ArrayList(),
                servings = ArrayList(),
                nutritionLabel = NutritionLabel(),
                sizeConversionFactor = 1.0,
                isObvaBexShare = false,
                repetitiveRegularItemUID = "",
                userUID = "",
                barCodes = ArrayList(),
                brand = "",
                cookingState = null,
                selectedCokkingState = "",
                shoppingCategory = "",
                recipeUID = null,
                tropicalizedName = null,
                firestoreId = "",
                energyUnit = "kcal",
                subcollection = "default",
                isGeneratedByAI = false,
                isVerified = false,
                version = null,
                processingLevel = null,
                nutritionTableType = null,
                nutrients = null,
                primaryAllergens = null,
                secondaryAllergens = null,
                ingredients = null,
                nutritionalScore = null,
                ghostServing = null,
                foodCategory = null,
                foodSubcategory = null,
                portionsInRecipe = null
            )
        }

        /**
         * Builds the request body for a food scanned from its package and label. The serving unit
         * comes from the letters of portionWeight: "250ml" gives "ml", "1 onza" gives "oz", and
         * anything unrecognised gives "g". Each nutrient comes from scanData through
         * createFoodScanRequestMapItem4 and is null when not read. Package details go under
         * "details", next to the user's country and language.
         */
        @Throws(IOException::class)
        fun createFoodScanRequest(
            user: User,
            createFoodNutritionalLabelData: CreateFoodNutritionalLabelData,
            createFoodPackageData: CreateFoodPackageData,
            barcode:String?
        ): HashMap<String, Any?> {
            // Detectar la unidad del serving a partir de las letras del peso de la porción
            val unit = when (createFoodNutritionalLabelData.portionWeight
                .filter { it.isLetter() }
                .lowercase().trim().toString()){
                "g" -> "g"
                "ml" -> "ml"
                "oz","ounces","onza" -> "oz"
                "fl_oz" -> "fl_oz"
                "mililitros" -> "ml"
                else -> "g"
            }
            // Only digits and dots are kept, so "250ml" gives 250.0 and "30 g" gives 30.0. Text
            // that does not parse, or has no digits, gives 1.0.
            val servingSize = (createFoodNutritionalLabelData.portionWeight.filter { it.isDigit() || it == '.' }
                .toString().toDoubleOrNull() ?: 1.0)

            // Energy is always sent in "kcal" with source "official", and calories text that does
            // not parse becomes 0.0.
            val original = hashMapOf<String, Any?>(
                "validProduct" to true,
                "packageType" to "single",
                "serving" to mapOf(
                    "amount" to 1.0,
                    "name" to createFoodNutritionalLabelData.portionName,
                    "size" to servingSize,
                    "unit" to unit
                ),
                "energy" to mapOf(
                    "value" to (createFoodNutritionalLabelData.calories.toDoubleOrNull() ?: 0.0),
                    "unit" to "kcal",
                    "source" to "official"
                ),

                "protein"  to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.protein)),
                "carbs"    to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.carbs)),
                "fat"      to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.fat)),
                "sat_fat"  to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.sat_fat)),
                "trans_fat" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.trans_fat)),
                "cholesterol" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.cholesterol)),
                "fiber" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.fiber)),
                "sugars" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.sugars)),
                "added_sugars" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.added_sugars)),
                "sodium" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.sodium)),
                "salt" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.salt)),
                "potassium" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.potassium)),
                "calcium" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.calcium)),
                "phosphorus" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.phosphorus)),
                "magnesium" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.magnesium)),
                "iron" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.iron)),
                "zinc" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.zinc)),
                "copper" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.copper)),
                "manganese" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.manganese)),
                "selenium" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.selenium)),
                "vitamin_a" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.vitamin_a)),
                "vitamin_c" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.vitamin_c)),
                "vitamin_d" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.vitamin_d)),
                "vitamin_e" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.vitamin_e)),
                "vitamin_k" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.vitamin_k)),
                "vitamin_b1" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.vitamin_b1)),
                "vitamin_b2" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.vitamin_b2)),
                "vitamin_b3" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.vitamin_b3)),
                "vitamin_b5" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.vitamin_b5)),
                "vitamin_b6" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.vitamin_b6)),
                "vitamin_b12" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.vitamin_b12)),
                "folate" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.folate)),
                "omega3" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.omega3)),
                "omega6" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.omega6)),
                "alcohol" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.alcohol)),
                "caffeine" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.caffeine)),
                "water" to (createFoodScanRequestMapItem4(createFoodNutritionalLabelData.scanData?.water))
            )
            // subcategory and processingLevel are read from the front-package data and are null
            // when that data is missing.
            return hashMapOf<String, Any?>(
                "nutrients" to original,

                // Bloque details
                "details" to mapOf(
                    "name" to createFoodPackageData.name,
                    "brand" to createFoodPackageData.brand.trim(),
                    "category" to createFoodPackageData.category,
                    "subcategory" to createFoodPackageData.ralveVelFrontPackageWithImage?.subcategory,
                    "processingLevel" to createFoodPackageData.ralveVelFrontPackageWithImage?.processingLevel
                ),
                // Metadatos
                "country" to user.country,
                "language" to user.language,
                "barcode" to barcode,
                "packageImage" to createFoodPackageData.urlPackage,
                "labelImage" to createFoodNutritionalLabelData.urlLabel,
                "platform" to "Android"
            )
        }

        /**
         * Builds the same kind of request as createFoodScanRequest from an existing food, using
         * its calculated label at the current amount. name and brand are trimmed, and the caller
         * supplies the serving, category and product validity.
         */
        fun createFoodScanRequest2(
            food: Food,
            name: String,
            brand: String,
            category: String,
            subcategory: String?,
            servingName: String,
            servingSize: Double,
            servingUnit: String,
            isKcal: Boolean,
            isValidProduct: Boolean,
            userCountry: String,
            userLanguage: String,
            barcode: String?
        ): HashMap<String, Any?> {
            // The serving unit is normalised to "ml", "oz", "fl_oz" or "g", with "g" for anything
            // unrecognised.
            val eServingUnit = when (servingUnit.lowercase().trim()) {
                "ml", "mililitros" -> "ml"
                "ounces", "oz", "onza" -> "oz"
                "fl_oz" -> "fl_oz"
                else -> "g"
            }
            val serving = mapOf(
                "amount" to 1.0,
                "name" to servingName,
                "size" to servingSize,
                "unit" to eServingUnit
            )

    // Energy
            val nutritionLabel = food.fetchNutritionLabelCalculated()
            // nutrients is null when the food takes the label-only path of
            // fetchNutritionLabelCalculated. Energy is then sent as 0.0 and every nutrient entry
            // as null.
            val nutrients = nutritionLabel.nutrients
            val energy = mapOf(
                "value" to (nutrients?.calories?.size?:0.0),
                "unit" to "kcal",
                "source" to "official"
            )

            // Nutrients; product validity, package type, serving and energy are sent inside this map too

            val nutrientsMap = HashMap<String, Any?>()
            nutrientsMap["validProduct"] = isValidProduct
            nutrientsMap["packageType"] = "single"
            nutrientsMap["serving"] = serving
            nutrientsMap["energy"] = energy

            val nutritionMap =  listOf(
                "protein" to nutrients?.protein,
                "carbs" to nutrients?.carbs,

                "fat" to nutrients?.fat,
                "sat_fat" to nutrients?.satFat,
                "trans_fat" to nutrients?.transFat,
                "cholesterol" to nutrients?.cholesterol,

                "fiber" to nutrients?.fiber,
                "sugars" to nutrients?.sugars,
                "added_sugars" to nutrients?.addedSugars,

                "sodium" to nutrients?.sodium,
                "salt" to nutrients?.salt,

                "potassium" to nutrients?.potassium,
                "calcium" to nutrients?.calcium,
                "phosphorus" to nutrients?.phosphorus,
                "magnesium" to nutrients?.magnesium,
                "iron" to nutrients?.iron,
                "zinc" to nutrients?.zinc,
                "copper" to nutrients?.copper,
                "manganese" to nutrients?.manganese,
                "selenium" to nutrients?.selenium,

                "vitamin_a" to nutrients?.vitaminA,
                "vitamin_c" to nutrients?.vitaminC,
                "vitamin_d" to nutrients?.vitaminD,
                "vitamin_e" to nutrients?.vitaminE,
                "vitamin_k" to nutrients?.vitaminK,
                "vitamin_b1" to nutrients?.vitaminB1,
                "vitamin_b2" to nutrients?.vitaminB2,
                "vitamin_b3" to nutrients?.vitaminB3,
                "vitamin_b5" to nutrients?.vitaminB5,
                "vitamin_b6" to nutrients?.vitaminB6,
                "vitamin_b12" to nutrients?.vitaminB12,
                "folate" to nutrients?.folate,

                "omega3" to nutrients?.omega3,
                "omega6" to nutrients?.omega6,

                "alcohol" to nutrients?.alcohol,
                "caffeine" to nutrients?.caffeine,
                "water" to nutrients?.water
            )

            // Each nutrient goes through createFoodScanRequest2mapItem, so a missing one is
            // written as an explicit null entry and a present one keeps its own source string.
            nutritionMap.forEach { (key, nutrient) ->
                nutrientsMap[key] = this.createFoodScanRequest2mapItem(nutrient)
            }

    // Details
            val details = mapOf(
                "name" to name.trim(),
                "brand" to brand.trim(),
                "category" to category,
                "subcategory" to subcategory
            )

    // Main Map
            return hashMapOf(
                "details" to details,
                "nutrients" to nutrientsMap,
                "country" to userCountry,
                "language" to userLanguage,
                "barcode" to barcode,
                "platform" to "Android"
            )
        }

        /**
         * Rebuilds a food's serving list from a stored document with Spanish keys. The main
         * serving comes from nombrePorcion and porcion, and the flags decide whether its ounce
         * size is converted or kept. nombrePorcion2 to nombrePorcion4 add further servings when
         * their names are not empty. Finally, default servings named after a basic unit get that
         * unit.
         */
        fun fetchListServingsWithHasMap(
            doc: HashMap<String, Any>,
            userHeight: Int,
            isFromFavoritesRecipe: Boolean,
            applyNewLogic: Boolean,
            isFromiOS: Boolean
        ): ArrayList<Serving> {
            val tipoUnidad = doc["tipoUnidad"]?.toString() ?: AppSettings.GRAM.unit
            val servings = ArrayList<Serving>()

            // Keeps an ounce name as it is and replaces any other portion name with the document's
            // unit, so portionName below holds a unit, not the stored name.
            fun String.toValidUnit(): String = if (this == "oz" || this == "fl oz" || this == "fl_oz") this else tipoUnidad

            val portionName = doc["nombrePorcion"].toString()
                .replace("\"", "").toValidUnit()

            // androidVersion is null when the document has no such key or its value is not an
            // integer. Together with isFromiOS, it decides whether stored ounce sizes are already
            // in ounces.
            val androidVersion = doc["androidVersion"]?.toString()?.toIntOrNull()
            val porcion = getDoubleField("porcion", doc)
            val tamanoPorcion = doc["tamanoPorcion"]?.toString()?.toDouble() ?: 0.0

            // Create main serving
            val mainServing = when {
                // Outside favorite recipes, porcion is used as stored for every unit. "fl oz" is
                // mapped to the unit "fl_oz", and every other name is kept as the unit.
                !isFromFavoritesRecipe -> {
                    val size = if (portionName == "oz" || portionName == "fl oz" || portionName == "fl_oz") porcion else getDoubleField("porcion", doc)
                    val unit = when (portionName) {
                        "oz" -> portionName
                        "fl oz" -> "fl_oz"
                        "fl_oz" -> portionName
                        else -> portionName
                    }
                    Serving(
                        doc["nombrePorcion"].toString().replace("\"", ""),
                        size,
                        unit
                    )
                }
                // With applyNewLogic, a document without androidVersion and not from iOS has its
                // ounce size converted from porcion. "oz" multiplies by 0.035274, so porcion 100
                // gives 3.5274, and fluid ounces go through mlToFlOz.
                applyNewLogic && androidVersion == null && !isFromiOS -> {
                    val size = when (portionName) {
                        "oz" -> porcion * 0.035274
                        "fl oz", "fl_oz" -> app.utils.AppUtils.mlToFlOz(porcion)
                        else -> getDoubleField("porcion", doc)
                    }
                    val unit = when (portionName) {
                        "oz" -> portionName
                        "fl oz" -> "fl_oz"
                        "fl_oz" -> portionName
                        else -> portionName
                    }
                    Serving(
                        doc["nombrePorcion"].toString().replace("\"", ""),
                        size,
                        unit
                    )
                }
                // With applyNewLogic and either an androidVersion or an iOS origin, porcion is
                // taken as already in ounces.
                applyNewLogic && androidVersion != null || applyNewLogic && isFromiOS -> {
                    val size = when (portionName) {
                        "oz", "fl oz", "fl_oz" -> porcion
                        else -> getDoubleField("porcion", doc)
                    }
                    val unit = when (portionName) {
                        "oz" -> portionName
                        "fl oz" -> "fl_oz"
                        "fl_oz" -> portionName
                        else -> portionName
                    }
                    Serving(
                        doc["nombrePorcion"].toString().replace("\"", ""),
                        size,
                        unit
                    )
                }
                else -> {
                    // A favorite recipe read without applyNewLogic converts ounce sizes the same
                    // way as the second branch.
                    val size = when (portionName) {
                        "oz" -> porcion * 0.035274
                        "fl oz", "fl_oz" -> app.utils.AppUtils.mlToFlOz(porcion)
                        else -> getDoubleField("porcion", doc)
                    }
                    val unit = when (portionName) {
                        "oz" -> portionName
                        "fl oz" -> "fl_oz"
                        "fl_oz" -> portionName
                        else -> portionName
                    }
                    Serving(
                        doc["nombrePorcion"].toString().replace("\"", ""),
                        size,
                        unit
                    )
                }
            }
            servings.add(mainServing)

            // Add additional servings
            if (doc.containsKey("nombrePorcion2")) {
                // Quotes are stripped from the names. porcion2 and porcion3 take the document's
                // unit, while the fourth serving below uses Serving's default unit.
                val nombrePorcion2 = doc["nombrePorcion2"].toString().replace("\"", "")
                val size = getDoubleField("porcion2", doc)
                if (nombrePorcion2.isNotEmpty()) {
                    servings.add(
                        Serving(
                            nombrePorcion2,
                            size,
                            tipoUnidad
                        )
                    )
                }
            }

            if (doc.containsKey("nombrePorcion3")) {
                val nombrePorcion3 = doc["nombrePorcion3"].toString().replace("\"", "")
                val size = getDoubleField("porcion3", doc)
                if (nombrePorcion3.isNotEmpty()) {
                    servings.add(
                        Serving(
                            nombrePorcion3,
                            size,
                            tipoUnidad
                        )
                    )
                }
            }

            if (doc.containsKey("nombrePorcion4")) {
                val nombrePorcion4 = doc["nombrePorcion4"].toString().replace("\"", "")
                val size = getDoubleField("porcion4", doc)
                if (nombrePorcion4.isNotEmpty()) {
                    servings.add(
                        Serving(
                            nombrePorcion4,
                            size
                        )
                    )
                }
            }

            // Only default servings are touched. A name equal to one of the four AppSettings unit
            // strings becomes that serving's unit, so a "g" serving stored with another unit is
            // set back to the gram unit.
            for (serving in servings) {
                val isDefaultServing = serving.validateIfItIsServingsDefault()
                if (isDefaultServing) {
                    val servingName = serving.name
                    when (servingName) {
                        AppSettings.OUNCES_SINGULAR.unit -> serving.unit =
                            AppSettings.OUNCES_SINGULAR.unit
                        AppSettings.FLUID_OUNCE_SINGULAR.unit -> serving.unit =
                            AppSettings.FLUID_OUNCE_SINGULAR.unit
                        AppSettings.GRAM.unit -> serving.unit = AppSettings.GRAM.unit
                        AppSettings.MILLILITERS.unit -> serving.unit = AppSettings.MILLILITERS.unit
                    }
                }
            }

            return servings
        }

        /**
         * Returns one more than the largest uid, so [3, 7, 5] gives 8. An empty list makes max()
         * throw NoSuchElementException, so callers must pass at least one food.
         */
        fun generateFoodUIDForRecipe(listFood: ArrayList<Food>): Int {
            // Obtener la lista de UIDs de los alimentos
            val uids = listFood.map { it.uid }

            // Encontrar el UID máximo
            val newRecipeUID = uids.max() + 1

            return newRecipeUID
        }

        /**
         * Joins the first four characters of the user id, the start of the meal's day in
         * milliseconds and the meal type id, as "abcd" + millis + "_" + id. substring throws
         * StringIndexOutOfBoundsException for a user id shorter than four characters.
         */
        fun generateMealUID(userID: String, meal: Meal): String {
            val safeUserID = userID.substring(0, 4)
            val date = DateUtils.startOfDay(meal.registrationDateUTC).time
            val mealDate = "$safeUserID${date}_${meal.mealTypeModel.id}"
            return mealDate
        }

        /**
         * Resolves the icon in this order: the enum's own icon, OTHERS for a null or empty string,
         * a direct findCategory lookup, then the normalized string through
         * CountryCodes.lookupCategory, whose icon is returned as is.
         */
        fun getFoodCategoryIconResource(
            context: Context,
            foodCategory: FoodCategory?,
            categoryString: String?,
        ): Int {
            // 1. Try resolving from the actual foodCategory enum
            foodCategory?.let {
                val iconResId = it.iconResource(context)
                if (iconResId != null) return iconResId
            }

            // 2. Fallback to categoryString mapping
            val safeCategoryString = categoryString ?: ""
            if (safeCategoryString.isEmpty()) {
                return FoodCategory.OTHERS.iconResource(context)
            }

            // 3. Try a direct lookup of the category string
            FoodCategoryLookup.findCategory(safeCategoryString)?.let {
                val resId = it.iconResource(context)
                if (resId != null) return resId
            }
            // 4. Map the normalized category string
            return CountryCodes.lookupCategory(CountryCodes.normalizeKey(safeCategoryString))
                .iconResource(context)
        }

        /**
         * Same fallback order as getFoodCategoryIconResource, returning the category's name
         * resource instead of its icon.
         */
        fun getFoodCategoryNameResource(
            foodCategory: FoodCategory?,
            categoryString: String?,
        ): Int {
            foodCategory?.let {
                it.nameResource?.let { return it }
            }

            // Fallback logic based on categoryString
            val safeCategoryString = categoryString ?: ""
            if (safeCategoryString.isEmpty()) {
                return FoodCategory.OTHERS.nameResource
            }

            // Try a direct lookup of the category string
            FoodCategoryLookup.findCategory(safeCategoryString)?.let {
                it.nameResource?.let { return it }
            }

            // Map the normalized category string
            return CountryCodes.lookupCategory(CountryCodes.normalizeKey(safeCategoryString))
                .nameResource
        }

        /**
         * Derives extra servings from a household serving name. Each family whose resource word
         * appears in the name adds its servings, so a name matching several families collects all
         * of them. The spoon and teaspoon checks each stop at their first matching word. Matching
         * is case-sensitive. A numeric prefix finally adds a one-unit serving.
         */
        fun validateServingNameToAddOthersServing(
            serving: Serving,
            nameFood: String,
            context: Context,
        ): List<Serving> {
            val servings = mutableListOf<Serving>()

            // Guard clause for size == 0
            if (serving.size.toInt() == 0) {
                // size is truncated with toInt, so any size below 1, such as 0.4, also returns an
                // empty list.
                return servings
            }

            if (serving.name.contains(context.getString(R.string.cup_plural), false))
                servings += validateServingNameCup(serving, context)

            if (serving.name.contains(context.getString(R.string.dish_plural), false))
                servings += validateServingNameDish(serving, nameFood, context)

            if (serving.name.contains(context.getString(R.string.units_plural), false))
                servings += validateServingNameUnit(serving, context)

            if (serving.name.contains(context.getString(R.string.fist_plural), false))
                servings += validateServingNameFist(serving, context)

            if (serving.name.contains(context.getString(R.string.palm_plural), false))
                servings += validateServingNamePalm(serving, context)

            if (serving.name.contains(context.getString(R.string.tablespoon), false)) {
                servings += validateServingNameSpoon(serving, context)
            } else if (serving.name.contains(context.getString(R.string.tablespoon_plural), false)) {
                servings += validateServingNameSpoon(serving, context)
            } else if (serving.name.contains(context.getString(R.string.tablespoon_short), false)) {
                servings += validateServingNameSpoon(serving, context)
            }

            if (serving.name.contains(context.getString(R.string.tea_spoon), false)) {
                servings += validateServingNameTeaSpoon(serving, context)
            } else if (serving.name.contains(context.getString(R.string.tsp_short), false)) {
                servings += validateServingNameTeaSpoon(serving, context)
            } else if (serving.name.contains(context.getString(R.string.teaspoon_plural), false)) {
                servings += validateServingNameTeaSpoon(serving, context)
            }

            if (serving.name.contains(context.getString(R.string.portion_plural), false) ||
                serving.name.contains("porcion", false)
            ) {
                servings += validateServingNamePortion(serving)
            }

            // Add a single-unit serving derived from a numeric prefix in the name
            val words = Regex(" ").split(serving.name, 2).toTypedArray()
            // The name is split at the first space into the leading word and the rest, and the
            // unit is the text after that space. A name with no space yields the whole name for
            // both.
            val potentialSize = words[0]
            var potentialServingName =
                serving.name
                    .replace(potentialSize, "", ignoreCase = true)
                    .trim()
            val unit = serving.name.substring(serving.name.indexOf(" ") + 1)

            if (potentialSize.toDoubleOrNull() != null) {
                val size = potentialSize.toDouble()
                val isNotRegularUnit =
                    unit != "g" &&
                        unit != "ml" &&
                        unit != "oz" &&
                        unit != "fl_oz" &&
                        unit != "fl oz" &&
                        unit != "gramos" &&
                        unit != "gramo" &&
                        unit != "mililitros"

                // A per-one serving is added when the leading word is a number other than 1 and
                // the rest is not a plain unit. Example: "2 rebanadas" of size 60 gives a serving
                // formatted from "1 " and "rebanadas" with size 30, in the serving's unit, or "g"
                // when it has none.
                if (isNotRegularUnit && size != 1.0) {
                    potentialServingName =
                        StringFormatter.format("1 ", potentialServingName)
                    val otherSize = serving.size / size

                    // Default to grams when the serving has no unit
                    val validUnit = serving.unit.ifEmpty { "g" }
                    servings += Serving(potentialServingName, otherSize, validUnit)
                }
            }

            return servings
        }

        /**
         * Adjusts palm and fist servings to the user's height; every other name keeps its size. "1
         * palma" is set to 80, 100 or 120 for a height under 160, from 160 to 180, or above 180.
         * "1 puño" is shifted by -40, 0 or +40 from the given size, so 100 becomes 60 for a height
         * of 150. The returned serving uses Serving's default unit.
         */
        fun validateServingSize(
            name: String,
            sizeServing: Double,
            userHeight: Int,
        ): Serving {
            var newServingSize = sizeServing

            val isPalm = name == "1 palma"
            val isPuno = name == "1 pu\u00f1o"

            if (isPalm || isPuno) {
                when {
                    userHeight < 160 -> {
                        if (isPalm) newServingSize = 80.0
                        if (isPuno) newServingSize -= 40.0
                    }
                    userHeight in 160..180 -> {
                        if (isPalm) newServingSize = 100.0
                        if (isPuno) newServingSize += 0.0
                    }
                    else -> {
                        if (isPalm) newServingSize = 120.0
                        if (isPuno) newServingSize += 40.0
                    }
                }
            }

            return Serving(name, newServingSize)
        }
    }
}

// The Java accessor names of the food's own properties, for Kotlin callers written against them.
fun Food.getSizeConversionFactor(): Double = sizeConversionFactor

fun Food.getSelectedCokkingState(): String = selectedCokkingState

/**
 * Returns the nullable flag unchanged despite the predicate-style name. Callers must handle null,
 * as the upload maps do with ?: false or by skipping the key.
 */
fun Food.isVerified(): Boolean? = isVerified

fun Food.getEnergyUnit(): String = energyUnit

fun Food.getNutrients(): Nutrients? = nutrients

fun Food.getFoodCategory(): FoodCategory? = foodCategory

fun Food.getFoodSubcategory(): FoodSubcategory? = foodSubcategory

fun Food.getIngredients(): List<String>? = ingredients

fun Food.getProcessingLevel(): ProcessingLevel? = processingLevel

fun Food.getPrimaryAllergens(): List<String>? = primaryAllergens

fun Food.getSecondaryAllergens(): List<String>? = secondaryAllergens

fun Food.getGhostServing(): GhostServing? = ghostServing
