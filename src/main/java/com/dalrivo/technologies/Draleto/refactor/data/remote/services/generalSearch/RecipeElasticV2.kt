package com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.PlannerMealItem
import json.JsonKey

/**
 * A recipe as the search index and the planner API return it. Its JSON carries a "collection" key,
 * which is how MealItemPlannerGeneratorAdapter tells it from a food. toRecipe gives the app's
 * Recipe.
 */
data class RecipeElasticV2(
    @JsonKey("objectID") val objectId: String = "",
    val name: String = "",
    val collection: String? = null,
    val country: String = "",
    val language: String = "",
    val image: RecipeImage? = null,
    val macros: RecipeMacros? = null,
    val categories: List<RecipeCategory>? = null,
    val servings: List<ServingGeneralSearchResponse>? = null,
    @JsonKey("servings_per_recipe") val servingsPerRecipe: Int = 1,
    @JsonKey("preparation_time") val preparationTime: Int = 0,
    val likes: Int = 0,
    val ingredients: List<FoodElasticV2>? = null
) : GeneralSearchItem, PlannerMealItem {

    /**
     * The app's Recipe for this hit: its picture is the full-size image, its label the recipe
     * macros, its foods the ingredients.
     */
    fun toRecipe(): Recipe = Recipe().apply {
        name = this@RecipeElasticV2.name
        objectId = this@RecipeElasticV2.objectId
        country = this@RecipeElasticV2.country
        language = this@RecipeElasticV2.language
        subcollection = collection
        pictureUrl = image?.fullSize ?: ""
        preparationTime = this@RecipeElasticV2.preparationTime
        likes = this@RecipeElasticV2.likes
        servingsPerRecipe = this@RecipeElasticV2.servingsPerRecipe
        servings = (this@RecipeElasticV2.servings ?: emptyList()).map { it.toServing() }
        nutritionLabel = NutritionLabel(
            calories = macros?.calories ?: 0.0,
            proteins = macros?.protein ?: 0.0,
            fats = macros?.fat ?: 0.0,
            carbs = macros?.carbs ?: 0.0
        )
        foods = ArrayList((ingredients ?: emptyList()).map { it.toFood() })
    }
}
