package com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass

import android.content.Context
import app.database.migrations.AppPreferences
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The body of a recipe-suggestion request to the planner (recipe-suggestions, -v2): the meal
 * (its name in the user's language and type), the day, the calories it must fit in, the cooking
 * time, what to leave out (products, their categories, recipes, restricted recipes), the cuisines
 * and food categories to keep to, the foods already eaten, and the user's country, languages and
 * unit.
 */
data class MealSuggestionRequest(
    @SerializedName("meal_name") val mealName: String,
    @SerializedName("meal_type") val mealType: Int,
    val date: String,
    @SerializedName("calories_min") val caloriesMin: Float,
    @SerializedName("calories_max") val caloriesMax: Float,
    @SerializedName("cooking_time") val cookingTime: Int,
    @SerializedName("excluded_products") val excludedProducts: List<String>,
    @SerializedName("excluded_products_category") val excludedProductsCategory: List<String>,
    @SerializedName("potentially_restricted_recipes") val potentiallyRestrictedRecipes: List<String>,
    @SerializedName("cuisine_styles") val cuisineStyles: List<String>,
    @SerializedName("excluded_recipes") val excludedRecipes: List<String>,
    @SerializedName("foods_filter_categories") val foodsFilterCategories: List<String>,
    @SerializedName("default_eaten_food") val defaultEatenFood: List<String>,
    @SerializedName("is_refresh") val isRefresh: Boolean,
    @SerializedName("variations_being_research") val variationsBeingResearch: Boolean,
    @SerializedName("recipes_with_other_metrics") val recipesWithOtherMetrics: List<String>,
    @SerializedName("energy_unit") val energyUnit: String,
    val country: String,
    val language: String,
    @SerializedName("database_language") val databaseLanguage: String,
    @SerializedName("mass_volume_unit") val massVolumeUnit: String
) {

    companion object {
        /**
         * The request for [meal] of [record] within [dietParams] (kcal); [context] names the meal
         * in the user's language. [customFoodsWithCalories] is the caller's preferences; nothing
         * of it goes into the body.
         */
        fun customBuilder(
            record: DailyRecord,
            user: User,
            meal: Meal,
            dietParams: ClosedFloatingPointRange<Float>,
            cookingTime: Int,
            excludedProducts: List<String>,
            excludedProductsCategory: List<String>,
            potentiallyRestrictedRecipes: List<String>,
            cuisineStyles: List<String>,
            excludedRecipes: List<String>,
            foodsFilterCategories: List<String>,
            defaultEatenFood: List<String>,
            isRefresh: Boolean,
            variationsBeingResearch: Boolean,
            recipesWithOtherMetrics: List<String>,
            customFoodsWithCalories: AppPreferences,
            context: Context
        ): MealSuggestionRequest = MealSuggestionRequest(
            mealName = meal.mealTypeModel.fetchMealNameWithSelectedLanguage(context, user),
            mealType = meal.mealTypeModel.id,
            date = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(record.realRegistrationDate),
            caloriesMin = dietParams.start,
            caloriesMax = dietParams.endInclusive,
            cookingTime = cookingTime,
            excludedProducts = excludedProducts,
            excludedProductsCategory = excludedProductsCategory,
            potentiallyRestrictedRecipes = potentiallyRestrictedRecipes,
            cuisineStyles = cuisineStyles,
            excludedRecipes = excludedRecipes,
            foodsFilterCategories = foodsFilterCategories,
            defaultEatenFood = defaultEatenFood,
            isRefresh = isRefresh,
            variationsBeingResearch = variationsBeingResearch,
            recipesWithOtherMetrics = recipesWithOtherMetrics,
            energyUnit = user.preferences?.metricPreferences?.energyUnit ?: "kcal",
            country = user.country,
            language = user.language,
            databaseLanguage = user.databaseLanguage,
            massVolumeUnit = user.preferences?.metricPreferences?.massVolumeUnit ?: "metric"
        )
    }
}
