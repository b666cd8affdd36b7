package app.plan2

import app.plan.banner.PlanLazyMealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem

/**
 * One option of a plan meal item's actions menu (MealItemRenderer): runs the renderer's callback
 * for it (update, copy or move) with the meal and the row's meal item. [kind] is 0, 1 and 2 for
 * those three options; each is built with its own callback, so the kind picks nothing more.
 */
class MealItemAction(
    private val meal: Meal,
    private val action: (Meal, MealItem) -> Unit,
    private val item: PlanLazyMealItem,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        action(meal, item.mealItemData.mealItem)
    }
}
