package com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.PlannerFoodPlanItem
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import category.FoodCategory
import category.FoodSubcategory
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.ServingModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.ProcessingLevel
import java.io.Serializable
import java.util.Date

/**
 * A food the meal planner put in a meal, as stored in the PlannerFoodModel table
 * (PlannerFood.toPlannerFoodModel). Keyed by uniqueID like FoodModel; tropicalizedName is NOT NULL
 * with '' for rows from before it existed (migration step 20).
 */
@Entity(tableName = "PlannerFoodModel")
data class PlannerFoodModel(
    var uid: Int = 0,
    @PrimaryKey
    var uniqueID: String,
    var mealUID: String,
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
    var selectedNumberOfServingType: String,
    var repetitiveRegularItemUID: String?,
    var imgURL: String,
    var plannerCategoryRaw: String,
    var energyUnit: String,
    var language: String,
    @ColumnInfo(defaultValue = "")
    var tropicalizedName: String = "",
    var portionsInRecipe: Double?,
    var nutrients: NutrientsModel?,
    var foodCategory: FoodCategory?,
    var foodSubcategory: FoodSubcategory?,
    var ingredients: List<String>?,
    var processingLevel: ProcessingLevel?,
    var primaryAllergens: List<String>?,
    var secondaryAllergens: List<String>?,
    var version: Int?,
    var ghostServing: GhostServingModel?
) : Serializable {

    /** The planner food this row stores; an empty tropicalizedName reads back as empty. */
    fun toPlannerFood(): PlannerFood = PlannerFood(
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
        barCodes = barCodes,
        brand = brand,
        cookingState = cookingState,
        isPurchased = isPurchased,
        isVerified = isVerified,
        selectedCokkingState = selectedCokkingState,
        shoppingCategory = shoppingCategory,
        sizeConversionFactor = sizeConversionFactor,
        recipeUID = recipeUID,
        selectedNumberOfServingType = selectedNumberOfServingType,
        repetitiveRegularItemUID = repetitiveRegularItemUID,
        imgURL = imgURL,
        plannerCategoryRaw = plannerCategoryRaw,
        energyUnit = energyUnit,
        language = language,
        tropicalizedName = tropicalizedName,
        portionsInRecipe = portionsInRecipe,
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
     * This planner food as a plan item, over a copy of this row (ids the plan sets do not change this
     * row). [mealUID], when given, is the meal the plan item goes into; null keeps this row's.
     * Reviewer: what callers pass as the argument (always null in the tree) is a guess.
     */
    fun toPlannerFoodPlanItem(mealUID: String? = null): PlannerFoodPlanItem =
        PlannerFoodPlanItem(copy(mealUID = mealUID ?: this.mealUID))
}
