package com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal

/**
 * A meal-item change made in a sheet, handed to the plan lists: the [mealItem] (null when a whole
 * meal changed) of [meal], the [dailyRecord] after the change, and what was done ([type]).
 */
data class ResponseMealItemPlanner(
    val mealItem: MealItem?,
    val meal: Meal,
    val dailyRecord: DailyRecord,
    val type: ResponseMealItemPlannerType,
) {
    /** The same change with the names the recipe sheet passes (type first). */
    constructor(
        responseType: ResponseMealItemPlannerType,
        currentMealItem: MealItem?,
        currentMeal: Meal,
        currentRecord: DailyRecord
    ) : this(currentMealItem, currentMeal, currentRecord, responseType)

    /** What the change did; the lists compare its value with ResponseMealItemPlannerType values. */
    val mealItemAction: ResponseMealItemPlannerType get() = type
}
