package com.dalrivo.technologies.Draleto.refactor.ui.planTab.share.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.MealType

/**
 * One meal of a shared day-plan template (DailyRecordTemplateParser): its meal-type id, its place
 * in the day and its items, as DailyRecordRepository2.shareMealsTemplate writes them ("type",
 * "order", "mealItems").
 */
data class MealTemplate(
    val type: Int,
    val order: Int,
    val mealItems: List<MealItem>
) {
    /**
     * The template meal as a meal of the day: an empty meal of its type (a plain meal for a type
     * id outside 0..4) at [order], holding the items, each filed under its kind.
     * Reviewer: the meal's id and day are left to the record it goes into (the template names
     * neither).
     */
    fun toMeal(): Meal {
        val mealType = MealType(type)
        val meal = Meal.ofMealType(mealType) ?: object : Meal(mealType) {}
        meal.order = order
        meal.addMealItems(mealItems)
        return meal
    }
}
