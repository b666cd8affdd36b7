/*
 * Predicate that tells whether an element has the same uniqueID as the stored meal item. Each mode
 * casts the element to one fixed type, so an element of another type throws a ClassCastException
 * instead of returning false.
 */
package app.plan.recipe

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.QuickItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterMain
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterMealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood

// mode selects the element type the predicate is applied to
class MealItemMatcher(val mealItem: MealItem, val mode: Int) : Function1<Any?, Boolean> {
    /** Matches meal items by uniqueID (mode 2), as SharePlanViewModel removes an item from a meal's list. */
    constructor(mealItem: MealItem) : this(mealItem, 2)

    /**
     * A null element throws in every mode, since none of the casts is nullable.
     */
    override fun invoke(item: Any?): Boolean {
        return when (mode) {
            // Modes 0 and 1 accept any PlanAdapterMain and return false for every row kind other
            // than PlanAdapterMealItem.
            0, 1 -> {
                val main = item as PlanAdapterMain
                main is PlanAdapterMealItem && main.mealItemAdapter.mealItem.uniqueID == mealItem.uniqueID
            }
            2 -> (item as MealItem).uniqueID == mealItem.uniqueID
            3 -> (item as QuickItem).uniqueID == mealItem.uniqueID
            4 -> (item as PlannerFood).uniqueID == mealItem.uniqueID
            5 -> (item as Food).uniqueID == mealItem.uniqueID
            else -> (item as Recipe).uniqueID == mealItem.uniqueID
        }
    }
}
