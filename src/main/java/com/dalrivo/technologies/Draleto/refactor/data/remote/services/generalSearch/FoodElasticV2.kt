package com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import json.JsonKey
import java.util.Date

/** The brand of a search food; only its name is read. */
data class FoodBrand(
    val name: String = ""
)

/**
 * A food as the search index returns it (a general-search hit's source, getElasticFood). Read by
 * Gson, so fields the reply leaves out keep their defaults. toFood gives the app's Food.
 */
data class FoodElasticV2(
    @JsonKey("objectID") val objectId: String = "",
    val name: String = "",
    val brand: FoodBrand? = null,
    val country: String = "",
    val language: String = "",
    val category: String = "",
    val verified: Boolean? = null,
    val barcodes: List<String>? = null,
    val servings: List<ServingGeneralSearchResponse>? = null,
    val macros: RecipeMacros? = null,
    val nutrients: List<Nutrient>? = null,
    @JsonKey("nutrition_table_type") val nutritionTableType: NutritionTableType? = null,
    @JsonKey("processing_level") val processingLevel: ProcessingLevel? = null,
    val ingredients: List<String>? = null,
    @JsonKey("ghost_serving") val ghostServing: GhostServing? = null,
    val version: Int? = null
) : GeneralSearchItem {

    /**
     * The app's Food for this hit: servings as sent (the first one selected when none is), the
     * macros as its nutrition label, one serving of the first serving's unit.
     */
    fun toFood(): Food {
        val foodServings = (servings ?: emptyList()).map { it.toServing() }
        if (foodServings.isNotEmpty() && foodServings.none { it.isSelected }) {
            foodServings.first().isSelected = true
        }
        return Food(
            mealUID = "",
            name = name,
            registrationDate = Date(),
            category = category,
            country = country,
            firestoreId = null,
            isCreatedByUser = false,
            isFavorite = false,
            objectId = objectId,
            selectedNumberOfServingsRaw = "1",
            servingUnit = foodServings.firstOrNull()?.unit ?: "g",
            totalServingName = "",
            totalServingSize = 0.0,
            servingsCustom = emptyList(),
            servings = foodServings,
            nutritionLabel = NutritionLabel(
                calories = macros?.calories ?: 0.0,
                proteins = macros?.protein ?: 0.0,
                fats = macros?.fat ?: 0.0,
                carbs = macros?.carbs ?: 0.0
            ),
            selectedNumberOfServingType = "number",
            language = language,
            isObvaBexShare = false,
            repetitiveRegularItemUID = null,
            userUID = null,
            barCodes = barcodes ?: emptyList(),
            brand = brand?.name ?: "",
            cookingState = null,
            isVerified = verified,
            shoppingCategory = "",
            sizeConversionFactor = 1.0,
            tropicalizedName = null,
            energyUnit = "kcal",
            isGeneratedByAI = false,
            nutritionTableType = nutritionTableType?.value,
            subcollection = null,
            nutritionalScore = null,
            nutrients = null,
            foodCategory = null,
            foodSubcategory = null,
            ingredients = ingredients,
            processingLevel = processingLevel,
            primaryAllergens = null,
            secondaryAllergens = null,
            version = version,
            ghostServing = ghostServing
        )
    }
}
