package com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem

import category.FoodCategory
import category.FoodSubcategory
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.ServingModel
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.ProcessingLevel
import java.io.Serializable
import java.util.Date

/**
 * The stored form of a food inside a meal: the food's fields with its servings, label, nutrients
 * and ghost serving in their stored forms. uid is given by the store.
 */
data class FoodModel(
    val uid: Int = 0,
    val uniqueID: String,
    val mealUID: String,
    val userUID: String?,
    val name: String,
    val registrationDate: Date,
    val isEaten: Boolean,
    val order: Int,
    val category: String,
    val country: String,
    val firestoreId: String?,
    val isCreatedByUser: Boolean,
    val isFavorite: Boolean,
    val objectId: String,
    val selectedNumberOfServingsRaw: String,
    val selectedNumberOfServingType: String,
    val servingUnit: String,
    val totalServingName: String,
    val totalServingSize: Double,
    val servingsCustom: List<ServingModel>,
    val servings: List<ServingModel>,
    val nutritionLabel: NutritionLabelModel,
    val barCodes: List<String>,
    val brand: String,
    val cookingState: String?,
    val isPurchased: Boolean,
    val isVerified: Boolean?,
    val selectedCokkingState: String,
    val shoppingCategory: String,
    val sizeConversionFactor: Double,
    val recipeUID: Int?,
    val energyUnit: String,
    val language: String,
    val isGeneratedByAI: Boolean,
    val nutritionTableType: String?,
    val repetitiveRegularItemUID: String?,
    val subcollection: String?,
    val nutritionalScore: Int?,
    val nutrients: NutrientsModel?,
    val foodCategory: FoodCategory?,
    val foodSubcategory: FoodSubcategory?,
    val ingredients: List<String>?,
    val processingLevel: ProcessingLevel?,
    val primaryAllergens: List<String>?,
    val secondaryAllergens: List<String>?,
    val version: Int?,
    val ghostServing: GhostServingModel?
) : Serializable
