package com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem

import category.FoodCategory
import category.FoodSubcategory
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.Serving
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.Nutrients
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.PlannerMealItem
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.GhostServing
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.ProcessingLevel
import java.util.Date
import java.util.UUID

/**
 * A food as the planner API returns it (food suggestions, generated plans). Read by Gson, so every
 * field has a default for keys the reply leaves out. toPlannerFood gives the app's PlannerFood.
 */
class PlannerPlannerFoodResponse(
    val uid: Int = 0,
    val uniqueID: String? = null,
    val name: String = "",
    val category: String = "",
    val country: String = "",
    val firestoreId: String? = null,
    val objectId: String = "",
    val selectedNumberOfServingsRaw: String = "1",
    val servingUnit: String = "",
    val totalServingName: String = "",
    val totalServingSize: Double = 0.0,
    val servingsCustom: List<Serving>? = null,
    val servings: List<Serving>? = null,
    val nutritionLabel: NutritionLabel? = null,
    val barCodes: List<String>? = null,
    val brand: String? = null,
    val cookingState: String? = null,
    val isVerified: Boolean? = null,
    val selectedCokkingState: String? = null,
    val shoppingCategory: String? = null,
    val sizeConversionFactor: Double = 1.0,
    val selectedNumberOfServingType: String = "",
    val imgURL: String? = null,
    val mealTypes: List<String>? = null,
    val plannerCategoryRaw: String? = null,
    val macroType: String? = null,
    val minSize: Double = 1.0,
    val maxSize: Double = 1.0,
    val sizeIntervals: Double = 1.0,
    val diets: List<String>? = null,
    val incompatibleFoods: List<String>? = null,
    val energyUnit: String? = null,
    val tropicalizedName: String? = null,
    val nutrients: Nutrients? = null,
    val foodCategory: FoodCategory? = null,
    val foodSubcategory: FoodSubcategory? = null,
    val ingredients: List<String>? = null,
    val processingLevel: ProcessingLevel? = null,
    val primaryAllergens: List<String>? = null,
    val secondaryAllergens: List<String>? = null,
    val version: Int? = null,
    val ghostServing: GhostServing? = null
) : PlannerMealItem {

    /**
     * The app's PlannerFood for this reply item, in the user's language. A reply without a unique
     * id gets a fresh one. massVolumeUnit ("metric"/"imperial") is the unit the servings are shown
     * in; it only fills the serving unit when the reply sends none.
     */
    fun toPlannerFood(language: String, massVolumeUnit: String): PlannerFood = PlannerFood(
        uid = uid,
        uniqueID = uniqueID ?: UUID.randomUUID().toString(),
        mealUID = "",
        name = name,
        registrationDate = Date(),
        isEaten = false,
        order = 0,
        category = category,
        country = country,
        firestoreId = firestoreId,
        isCreatedByUser = false,
        isFavorite = false,
        objectId = objectId,
        selectedNumberOfServingsRaw = selectedNumberOfServingsRaw,
        servingUnit = servingUnit.ifEmpty { if (massVolumeUnit == "imperial") "oz" else "g" },
        totalServingName = totalServingName,
        totalServingSize = totalServingSize,
        servingsCustom = servingsCustom ?: emptyList(),
        servings = servings ?: emptyList(),
        nutritionLabel = nutritionLabel ?: NutritionLabel(),
        barCodes = barCodes ?: emptyList(),
        brand = brand ?: "",
        cookingState = cookingState,
        isPurchased = false,
        isVerified = isVerified,
        selectedCokkingState = selectedCokkingState ?: "",
        shoppingCategory = shoppingCategory ?: "",
        sizeConversionFactor = sizeConversionFactor,
        recipeUID = null,
        selectedNumberOfServingType = selectedNumberOfServingType,
        repetitiveRegularItemUID = null,
        imgURL = imgURL ?: "",
        mealTypes = mealTypes ?: ArrayList(),
        plannerCategoryRaw = plannerCategoryRaw ?: "",
        macroType = macroType ?: "",
        minSize = minSize,
        maxSize = maxSize,
        sizeIntervals = sizeIntervals,
        diets = diets ?: ArrayList(),
        incompatibleFoods = incompatibleFoods ?: ArrayList(),
        energyUnit = energyUnit ?: "kcal",
        language = language,
        tropicalizedName = tropicalizedName,
        portionsInRecipe = null,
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
