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

open class Food(
    override var uid: Int = 0,
    override var uniqueID: String = "",
    override var mealUID: String,
    override var name: String,
    override var registrationDate: Date,
    override var isEaten: Boolean = false,
    override var order: Int = -1,
    override var category: String,

    override var country: String,

    var firestoreId: String?,
    private val isCreatedByUser: Boolean,

    var isFavorite: Boolean,

    private var objectId: String,

    override var selectedNumberOfServingsRaw: String,

    override var servingUnit: String,

    private val totalServingName: String,

    override val totalServingSize: Double,

    var servingsCustom: List<Serving>,

    var servings: List<Serving>,

    override var nutritionLabel: NutritionLabel,

    override var selectedNumberOfServingType: String,
    // Tipo de serving seleccionado
    override var language: String,
// Código de idioma
    override var isObvaBexShare: Boolean,

    override var repetitiveRegularItemUID: String?,

    private val userUID: String?,
    // ID del usuario propietario

    private val barCodes: List<String>,
    // Lista de códigos de barras
    open val brand: String,
    // Marca del producto
    override var cookingState: String?,
    // Estado de cocción
    var isPurchased: Boolean = false,
    // Si fue comprado
    var isVerified: Boolean? = false,
    // Si está verificado
    open var selectedCokkingState: String = "",
    private val shoppingCategory: String,
    open var sizeConversionFactor: Double,

    var recipeUID: Int? = null,

    var tropicalizedName: String?,

    var portionsInRecipe: Double? = null,

    var energyUnit: String,
    override val isGeneratedByAI: Boolean,
    val nutritionTableType: String?,
    val subcollection: String?,
    val nutritionalScore: Int?,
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

    private var isFiltered: Boolean = false

    private var isFromRecipe: Boolean = false

    private var createdBy: String = ""

    // This is built once, at construction. For country "PE" it holds "PE-U", and later changes to
    // country do not update it.
    private val countryFormatBDUser: String = "$country-U"

    // Applies a category-based size conversion factor only to branded foods that still have the
    // neutral factor 1.0 and no cooking state. The brand check is an exact, case-sensitive match
    // on "Genérico" and "Generic". After one change, cookingState is "Raw", so later calls leave
    // the food untouched.
    fun addConversionFactorForNoGenerics() {
        // The typed foodCategory takes priority. The category string is used only when
        // foodCategory is null.
        val newConversionFactor = foodCategory?.defaultConversionFactor() ?: ConversionHolder.conversionFactorForCategory(category)
        println("NAME -> $name")
        println("brand -> $brand")
        println("newConversionFactor -> $newConversionFactor")
        println("factorDeConversion $sizeConversionFactor CookingSate $cookingState food.selectedCokkingState ${this.selectedCokkingState}  ")
        //Si no es generico y es diferente de uno , se modifica el factor de conversion
        if ((brand != "Genérico" && brand != "Generic" )&& sizeConversionFactor == 1.0 && newConversionFactor != 1.0 && cookingState.isNullOrEmpty()) {
            println("No es generico $name $brand")
            // Only a factor other than 1.0 gets here, so a category whose factor is 1.0 leaves the
            // food unchanged and its cooking state empty.
            sizeConversionFactor = newConversionFactor
            // Setting cookingState here is what makes repeat calls skip the update, since the
            // guard requires it to be null or empty.
            this.cookingState = "Raw"
            println("new sizeConversion $sizeConversionFactor")
            // Both cooking-state fields are set together so the stored state and the selected
            // state agree after conversion.
            this.selectedCokkingState = "Raw"

        }
    }

    companion object {
        const val INSERT_FOOD_DEBUG_TAG = "INSERT_FOOD_DEBUG_TAG"
        const val UPDATE_FOOD_DEBUG_TAG = "UPDATE_FOOD_DEBUG_TAG"

        const val DEFAULT_OBJECT_ID = "999999"
        const val MACROS_NO_DATA = 99999.0
        const val FIST_HIGH = 120.0
        const val FIST_MEDIUM = 100.0
        const val FIST_LOW = 80.0
        /**
         * Each palm size has an ounce constant and a gram constant, so both unit systems have
         * their own high, medium and low values.
         */
        const val PALM_HIGH_OZ = 2.0
        const val PALM_MEDIUM_OZ = 1.75
        const val PALM_LOW_OZ = 1.50
        const val PALM_HIGH_GRAMS = 60.0
        const val PALM_MEDIUM_GRAMS = 50.0
        const val PALM_LOW_GRAMS = 40.0
    }
}
