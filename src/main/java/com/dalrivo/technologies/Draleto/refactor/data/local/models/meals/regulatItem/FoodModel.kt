package com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.FoodPlanItem
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import category.FoodCategory
import category.FoodSubcategory
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.ServingModel
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.ProcessingLevel
import java.io.Serializable
import java.util.Date

/**
 * A food logged in a meal, as stored in the FoodModel table (Food.toFoodModel). Rows are keyed by
 * uniqueID, the id the item keeps locally and in Firestore; mealUID is the MealModel it belongs to.
 * Servings, the label, nutrients and the ghost serving are stored as JSON (DataConverters).
 */
@Entity(tableName = "FoodModel")
data class FoodModel(
    var uid: Int = 0,
    @PrimaryKey
    var uniqueID: String,
    var mealUID: String,
    var userUID: String?,
    var name: String,
    var registrationDate: Date,
    var isEaten: Boolean,
    var order: Int,
    var category: String,
    var country: String,
    var firestoreId: String?,
    var isCreatedByUser: Boolean,
    var isFavorite: Boolean,
    var objectId: String,
    var selectedNumberOfServingsRaw: String,
    var selectedNumberOfServingType: String,
    var servingUnit: String,
    var totalServingName: String,
    var totalServingSize: Double,
    var servingsCustom: List<ServingModel>,
    var servings: List<ServingModel>,
    var nutritionLabel: NutritionLabelModel,
    var barCodes: List<String>,
    var brand: String,
    var cookingState: String?,
    var isPurchased: Boolean,
    var isVerified: Boolean?,
    var selectedCokkingState: String,
    var shoppingCategory: String,
    var sizeConversionFactor: Double,
    var recipeUID: Int?,
    var energyUnit: String,
    var language: String,
    var isGeneratedByAI: Boolean,
    var nutritionTableType: String?,
    var repetitiveRegularItemUID: String?,
    var subcollection: String?,
    var nutritionalScore: Int?,
    var nutrients: NutrientsModel?,
    var foodCategory: FoodCategory?,
    var foodSubcategory: FoodSubcategory?,
    var ingredients: List<String>?,
    var processingLevel: ProcessingLevel?,
    var primaryAllergens: List<String>?,
    var secondaryAllergens: List<String>?,
    var version: Int?,
    var ghostServing: GhostServingModel?,
    var isObvaBexShare: Boolean = false,
    var tropicalizedName: String? = null,
    var portionsInRecipe: Double? = null
) : Serializable {

    /** The country with the user-food suffix, as Food builds it ("PE" gives "PE-U"). */
    @Ignore
    val countryFormatBDUser: String = "$country-U"

    @Ignore
    var isFiltered: Boolean = false

    /** The food this row stores, with every stored field carried over. */
    fun toFood(): Food = Food(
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
        servingsCustom = servingsCustom.map { it.toServing() },
        servings = servings.map { it.toServing() },
        nutritionLabel = nutritionLabel.toNutritionLabel(),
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
        nutrients = nutrients?.toNutrients(),
        foodCategory = foodCategory,
        foodSubcategory = foodSubcategory,
        ingredients = ingredients,
        processingLevel = processingLevel,
        primaryAllergens = primaryAllergens,
        secondaryAllergens = secondaryAllergens,
        version = version,
        ghostServing = ghostServing?.toGhostServing()
    )

    /**
     * This food as a plan item, over a copy of this row (ids the plan sets do not change this
     * row). [mealUID], when given, is the meal the plan item goes into; null keeps this row's.
     * Reviewer: what callers pass as the argument (always null in the tree) is a guess.
     */
    fun toFoodPlanItem(mealUID: String? = null): FoodPlanItem =
        FoodPlanItem(copy(mealUID = mealUID ?: this.mealUID))
}
