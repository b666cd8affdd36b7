package com.dalrivo.technologies.Draleto.refactor.ui.planTab.shoppingList.dataclass

import android.content.Context
import app.utils.AppUtils
import category.FoodCategory
import category.FoodSubcategory
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.Serving
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.Nutrients
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.GhostServing
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.ProcessingLevel
import java.io.Serializable
import java.util.Date

/**
 * One line of the shopping list: a food gathered over the list's dates, with how many units of it
 * to buy (units), how much that weighs (grams), its picture (imgUrl) and how many logged entries
 * were merged into it (times).
 */
open class ShoppingListItem(
    uid: Int,
    uniqueID: String,
    mealUID: String,
    name: String,
    registrationDate: Date,
    isEaten: Boolean,
    order: Int,
    category: String,
    country: String,
    firestoreId: String?,
    isCreatedByUser: Boolean,
    isFavorite: Boolean,
    objectId: String,
    selectedNumberOfServingsRaw: String,
    selectedNumberOfServingType: String,
    servingUnit: String,
    totalServingName: String,
    totalServingSize: Double,
    servingsCustom: List<Serving>,
    servings: List<Serving>,
    nutritionLabel: NutritionLabel,
    barCodes: List<String>,
    brand: String,
    cookingState: String?,
    isPurchased: Boolean,
    isVerified: Boolean?,
    selectedCokkingState: String,
    shoppingCategory: String,
    sizeConversionFactor: Double,
    recipeUID: Int?,
    tropicalizedName: String?,
    language: String,
    energyUnit: String,
    nutrients: Nutrients?,
    foodCategory: FoodCategory?,
    foodSubcategory: FoodSubcategory?,
    ingredients: List<String>?,
    primaryAllergens: List<String>?,
    secondaryAllergens: List<String>?,
    processingLevel: ProcessingLevel?,
    version: Int?,
    ghostServing: GhostServing?,
    var units: Double,
    var grams: Double,
    var imgUrl: String
) : Food(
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
    isObvaBexShare = false,
    repetitiveRegularItemUID = null,
    userUID = null,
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
    portionsInRecipe = null,
    energyUnit = energyUnit,
    isGeneratedByAI = false,
    nutritionTableType = null,
    subcollection = null,
    nutritionalScore = null,
    nutrients = nutrients,
    foodCategory = foodCategory,
    foodSubcategory = foodSubcategory,
    ingredients = ingredients,
    processingLevel = processingLevel,
    primaryAllergens = primaryAllergens,
    secondaryAllergens = secondaryAllergens,
    version = version,
    ghostServing = ghostServing
), Serializable {

    /** How many logged entries were merged into this line. */
    var times: Int = 0

    /** The line as the logs show it: name, units and grams ("Huevo: 3 u, 165 g"). */
    fun printUnitsAndPortion(): String =
        "$name: ${AppUtils.formatDecimals(units, 2)} u, ${AppUtils.formatDecimals(grams, 1)} g"

    /** The aisle the line is listed under: its shopping category, or else its food category's name. */
    fun classifyFood(context: Context): String =
        shoppingCategory.ifEmpty { context.getString(getFoodCategoryNameResource(foodCategory, category)) }
}
