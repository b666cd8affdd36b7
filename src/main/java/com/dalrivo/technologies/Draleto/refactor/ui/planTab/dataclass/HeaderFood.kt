package com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass

import java.io.Serializable

/**
 * The summary header row at the top of FoodsFragment's planner food list (not shown in plan
 * mode): which view the list was opened from and three counts the fragment reads from its view
 * model (favoritesCount, planCount, myRecipesCount). Guess (reviewer): the counts are Ints.
 */
data class HeaderFood(
    val isFromFilterView: Boolean,
    val isFromFavorites: Boolean,
    val isFromMyRecipes: Boolean,
    val isFromBuildMeal: Boolean,
    val caloriesFromMealsOfDay: Int,
    val planCaloriesFromMealsOfDay: Int,
    val totalCaloriesWeek: Int,
) : Serializable
