/*
 * Adapts a suspend lambda to MealItemSuspendAction. submit forwards the item, and equality and
 * hashing follow the wrapped lambda.
 */
package app.plan2

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem

class MealItemSuspendAdapter(
    val callback: suspend (MealItem) -> Unit
) : MealItemSuspendAction {

    override suspend fun submit(item: MealItem) {
        callback(item)
    }

    override fun equals(other: Any?): Boolean =
        other is MealItemSuspendAdapter && callback == other.callback

    override fun hashCode(): Int = callback.hashCode()
}
