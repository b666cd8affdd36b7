/*
 * Waits 1.5 seconds and then logs an "openRecipe" analytics event with user, recipe, origin, meal
 * type and premium values. It returns without logging if the fragment has no meal by then.
 */
package app.recipe

import android.os.Bundle
import android.util.Log
import app.healthconnect2.LogEventTracker
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import kotlinx.coroutines.delay

class OpenRecipeLogger(private val mealFragment: RecipeDescriptionBottomSheet) {
    suspend fun run() {
        delay(1500L)
        val meal = mealFragment.meal ?: return

        val analytics: LogEventTracker = mealFragment.draletoAnalyticManager
        // This assertion runs outside the try, so a null user view model throws out of run.
        val userViewModel: User = mealFragment.mUserViewModel!!
        val recipe: Recipe = mealFragment.recipeItem
        val origin: String = mealFragment.originScreen()
        val mealType: String = meal.mealTypeSnakeCase

        try {
            // Placeholder recipe ids are not logged
            if (recipe.objectId != "1999999" && recipe.objectId != "999999") {
                val logBundle = Bundle().apply {
                    putString("user_id", userViewModel.getUserID())
                    putString("recipeID", recipe.objectId)
                    putString("recipeName", recipe.name)
                    putString("origin", origin)
                    putString("mealType", mealType)
                    putBoolean("premium", userViewModel.isPremium())
                }

                Log.d("LogEvent", " ========= logevent openRecipe $logBundle =========== ")

                analytics.eventLogger().logEvent(logBundle, "openRecipe")
            }

        } catch (e: Exception) {
            // Errors from building the bundle or logging are printed and not rethrown.
            e.printStackTrace()
        }
    }
}
