package com.dalrivo.technologies.Draleto.refactor.data.remote.models

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.PlannerPlannerFoodResponse
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RegularItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.RecipeElasticV2
import texts.RefactorText

/**
 * One meal of a day as the planner API returns it: the meal type and its items, each a food
 * (PlannerPlannerFoodResponse) or a recipe (RecipeElasticV2), told apart by
 * MealItemPlannerGeneratorAdapter.
 */
data class DayMealMealItem(
    val mealType: String = "",
    val items: List<PlannerMealItem> = emptyList()
) {

    /**
     * The meal with its items turned into the app's foods and recipes, in the user's language and
     * mass/volume unit ("metric" when unset); food names are formatted with refactorText.
     */
    fun toDayMealRegularItem(user: User, refactorText: RefactorText): DayMealRegularItem {
        val massVolumeUnit = user.preferences?.metricPreferences?.massVolumeUnit ?: "metric"
        val regularItems: List<RegularItem> = items.mapNotNull { item ->
            when (item) {
                is PlannerPlannerFoodResponse -> item.toPlannerFood(user.language, massVolumeUnit).apply {
                    name = refactorText.formatText(name, true)
                }
                is RecipeElasticV2 -> item.toRecipe()
                else -> null
            }
        }
        return DayMealRegularItem(mealType = mealType, regularItems = regularItems)
    }
}
