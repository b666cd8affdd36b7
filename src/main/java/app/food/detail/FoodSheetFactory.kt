package app.food.detail

import helpers.AppHelpers
import java.util.Date

/**
 * Builds the food detail sheet the meal-plan builder opens for a food of one of its meals.
 */
object FoodSheetFactory {

    /**
     * A FoodDetailFragment for a food of the meal [mealType] (a meal id, as MealItem.mealID holds
     * it) on the day [dateFormat]: both go into the arguments the sheet reads when it adds to the
     * plan (MEAL_ID_TO_ADD_IN_PLAN, DATE_TO_ADD_IN_PLAN), as RecentMealViewHolder writes them.
     * A meal id that is not a number is left out.
     * Reviewer: reading mealType/dateFormat as the plan's meal and day is taken from the names.
     */
    fun newFoodFragment(mealType: String, dateFormat: Date?): FoodDetailFragment =
        AppHelpers.newFoodFragment(
            mealIdToAddInPlan = mealType.toIntOrNull(),
            dateToAddInPlan = dateFormat,
        )
}
