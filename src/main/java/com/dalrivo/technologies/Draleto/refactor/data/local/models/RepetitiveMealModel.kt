package com.dalrivo.technologies.Draleto.refactor.data.local.models

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.QuickItemModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.FoodModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.PlannerFoodModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RecipeModel
import java.io.Serializable

/**
 * A meal the user repeats on some weekdays (1 = Sunday … 7 = Saturday, as Calendar counts them):
 * the meal it was made from (mealID, whose last "_"-separated part is its meal type) and the items
 * copied into that meal on each of those days. Kept in the user, the preferences JSON
 * (REPETITIVE_MEAL_USER_LIST) and the remote day documents.
 */
data class RepetitiveMealModel(
    var mealID: String = "",
    var weekDays: MutableList<Int> = arrayListOf(),
    var foodItems: List<FoodModel> = emptyList(),
    var quickItems: List<QuickItemModel> = emptyList(),
    var recipeItems: List<RecipeModel> = emptyList(),
    var plannerFoodItems: List<PlannerFoodModel> = emptyList()
) : Serializable
