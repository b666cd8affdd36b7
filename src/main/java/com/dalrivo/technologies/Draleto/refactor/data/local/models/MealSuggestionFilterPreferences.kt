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

    /**
     * The longest cooking time asked for (minutes), or null while none is set (0).
     * Reviewer (s9a3): this is the fifth field ("calories"), not maxTime: SaveMelveRaCoroutine fills
     * it from RechangeViewModel.caloriesLiveData, which the view model also names
     * cookingTimeLiveData/maxPreparationTime, and RechangeBottomSheet reads cookingTime back into
     * cookingTimeLiveData; the sixth and seventh fields hold the calorie range (below).
     */
    val cookingTime: Int?
        get() = calories.takeIf { it > 0 }

    // RechangeBottomSheet's names for the other saved fields (round trip with SaveMelveRaCoroutine,
    // which stores RechangeViewModel.rangeLiveData's bounds in minTime/maxTime, the foods switch in
    // isFoodsFilterEnabled and the selected option keys in selectedFilters).
    /** The saved calorie range's start, or null while none is saved (0): the meal's default range applies. */
    val rangeCaloriesStart: Int?
        get() = minTime.takeIf { it > 0 }

    /** The saved calorie range's end, or null while none is saved (0). */
    val rangeCaloriesEnd: Int?
        get() = maxTime.takeIf { it > 0 }

    /** Whether the chosen-foods filter is switched on (null when never set). */
    val isSelectedFoodFilterSelected: Boolean?
        get() = isFoodsFilterEnabled

    /** The keys of the recipe options selected (type, diet, nutrition, flavour, cooking method). */
    fun fetchRecipeFilters(): List<String> = selectedFilters

    companion object {

        /** The filter a meal type starts with: nothing chosen, no limits. */
        @JvmStatic
        fun fetchMealSuggestionFilterPreferencesDefault(mealType: Int): MealSuggestionFilterPreferences =
            MealSuggestionFilterPreferences(mealType)
    }
}
