package app.plan2

import app.plan.banner.MealItemLazyColumn
import app.plan.banner.PlanLazyMealItem

/** The row model of a plan meal item: its meal item and insert-animation flag. */
val PlanLazyMealItem.model: MealItemLazyColumn
    get() = mealItemData
