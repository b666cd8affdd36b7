package app.plan2

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem

/** A suspending action run on one meal item (MealItemSuspendAdapter wraps a lambda as one). */
fun interface MealItemSuspendAction {
    suspend fun submit(item: MealItem)
}
