package extensions

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import helpers.CommonExtensions

/** Meal items as they are handed to the item sheets. */
object MealItemSerializer {

    /**
     * A deep copy of [mealItem] to put in a sheet's arguments, so what the sheet changes stays off
     * the plan's own item until it is saved.
     */
    @JvmStatic
    fun serialize(mealItem: MealItem): MealItem = CommonExtensions.deepCopy(mealItem) as MealItem
}
