/*
 * A no-argument click handler that passes the mealItem captured at construction to onItemClick.
 */
package app.taldaria

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem

class MealItemClickAction(
    val onItemClick: (MealItem) -> Unit,
    val mealItem: MealItem,
) : () -> Unit {
    override fun invoke() {
        onItemClick.invoke(mealItem)
    }
}
