/*
 * Creates a CoachSheet and fills its arguments Bundle with the meal, the selected date and the
 * caller's flags. The flags default to false and are always written. The last meal is stored only
 * when one is given.
 */
package app.melvera

import android.os.Bundle
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import java.util.Date

object MealFragmentFactory {
    fun newInstance(
        meal: Meal,
        lastMeal: Meal?,
        isFromMealBuilder: Boolean = false,
        dateSelected: Date,
        forceRecipeSuggestions: Boolean = false,
        isFromPlanFragment: Boolean = false,
        isFragment: Boolean = false
    ): CoachSheet {
        return CoachSheet().apply {
            arguments = Bundle().apply {
                putSerializable("ARGS_MEAL", meal)
                // When lastMeal is null the key is left out entirely, so readers should check that
                // the key is present.
                lastMeal?.let {
                    putSerializable("ARGS_LAST_MEAL", it)
                }
                putBoolean("FORCE_RECIPE_SUGGESTIONS", forceRecipeSuggestions)
                putSerializable("ARGS_DATE_SELECTED", dateSelected)
                putBoolean("IS_FROM_MEAL_BUILDER", isFromMealBuilder)
                putBoolean("ARGS_IS_FROM_PLAN_FRAGMENT", isFromPlanFragment)
                putBoolean("IS_FRAGMENT", isFragment)
            }
        }
    }
}
