package com.dalrivo.technologies.Draleto.refactor.data.local.models

import java.io.Serializable

/**
 * The meal-suggestion filter saved for one meal type (0 breakfast … 4 dinner): suggestion type
 * (0 foods, 1 recipes), the food ids chosen and whether that food filter is on, the calories and
 * the cooking time range in minutes, and the keys of the other options selected.
 */
data class MealSuggestionFilterPreferences(
    var mealType: Int,
    var suggestionType: Int = 0,
    var selectedFoods: List<String> = emptyList(),
    var isFoodsFilterEnabled: Boolean? = null,
    var calories: Int = 0,
    var minTime: Int = 0,
    var maxTime: Int = 0,
    var selectedFilters: List<String> = emptyList()
) : Serializable {

    /** The chosen foods, only while the food filter is switched on. */
    val selectedFoodsValidated: List<String>
        get() = if (isFoodsFilterEnabled == true) selectedFoods else emptyList()

    /** The longest cooking time asked for (minutes), or null while no time limit is set (0). */
    val cookingTime: Int?
        get() = maxTime.takeIf { it > 0 }

    companion object {

        /** The filter a meal type starts with: nothing chosen, no limits. */
        @JvmStatic
        fun fetchMealSuggestionFilterPreferencesDefault(mealType: Int): MealSuggestionFilterPreferences =
            MealSuggestionFilterPreferences(mealType)
    }
}
