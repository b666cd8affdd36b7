package app.utils

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import utils.NullChecks

/**
 * A recipe ingredient handed to the food detail sheet as its MEAL_ITEM: a separate deep copy, so
 * edits there don't change the recipe until they come back (as RecipeBottomSheetFragment2's
 * handlers do with NullChecks.toMealItem).
 */
object MealItemMapper {
    fun fromFood(food: Food): MealItem = NullChecks.toMealItem(food)
}
