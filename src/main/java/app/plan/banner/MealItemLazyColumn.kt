/*
 * Pairs a meal item with a flag for its insert animation.
 */
package app.plan.banner

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem

data class MealItemLazyColumn(
    val mealItem: MealItem,
    val requireInsertAnimation: Boolean
)
