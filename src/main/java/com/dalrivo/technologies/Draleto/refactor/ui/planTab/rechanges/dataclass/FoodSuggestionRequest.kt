package com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.google.gson.annotations.SerializedName

/**
 * The body of a food-swap request to the planner (food-suggestions, food-suggestions-with-model):
 * the meal's type and the planner foods it holds now, the calories the swap must fit in, the
 * user's country, languages and unit, the food categories to keep to and whether it is a refresh
 * of the suggestions already shown.
 */
data class FoodSuggestionRequest(
    @SerializedName("meal_type") val mealType: Int,
    @SerializedName("foods") val foods: List<String>,
    @SerializedName("calories_min") val caloriesMin: Float,
    @SerializedName("calories_max") val caloriesMax: Float,
    val country: String,
    val language: String,
    @SerializedName("database_language") val databaseLanguage: String,
    @SerializedName("mass_volume_unit") val massVolumeUnit: String,
    @SerializedName("foods_filter_categories") val foodsFilterCategories: List<String>,
    @SerializedName("is_refresh") val isRefresh: Boolean
) {

    companion object {
        /** The request for swapping the foods of [meal] within [dietParams] (kcal). */
        fun customBuilder(
            user: User,
            meal: Meal,
            dietParams: ClosedFloatingPointRange<Float>,
            foodsFilterCategories: List<String>,
            isRefresh: Boolean
        ): FoodSuggestionRequest = FoodSuggestionRequest(
            mealType = meal.mealTypeModel.id,
            foods = meal.plannerFoods.mapNotNull { it.firestoreId ?: it.objectId.takeIf { id -> id.isNotEmpty() } },
            caloriesMin = dietParams.start,
            caloriesMax = dietParams.endInclusive,
            country = user.country,
            language = user.language,
            databaseLanguage = user.databaseLanguage,
            massVolumeUnit = user.preferences?.metricPreferences?.massVolumeUnit ?: "metric",
            foodsFilterCategories = foodsFilterCategories,
            isRefresh = isRefresh
        )
    }
}
