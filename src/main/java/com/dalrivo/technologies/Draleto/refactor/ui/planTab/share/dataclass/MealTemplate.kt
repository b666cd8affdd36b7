package com.dalrivo.technologies.Draleto.refactor.ui.planTab.share.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.MealType
import java.io.Serializable

/**
 * One meal of a shared day-plan template (DailyRecordTemplateParser): its meal-type id ("type"),
 * its place in the day ("order") and its items, as DailyRecordRepository2.shareMealsTemplate
 * writes them.
 */
data class MealTemplate(
    val type: Int,
    val order: Int,
    val mealItems: List<MealItem>,
) : Serializable {

    /**
     * The template meal as the app's meal of that type, in its place, holding its items. A type
     * outside the five known ones still gives a meal of that type (as Meal's own factory does).
     */
    fun toMeal(): Meal {
        val mealType = MealType(type)
        val meal = Meal.ofMealType(mealType) ?: object : Meal(mealType) {}
        meal.order = order
        meal.addMealItems(mealItems)
        return meal
    }
}
