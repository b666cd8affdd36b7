/*
 * Runs one Recipe through migrateFoodItem with false and the stored forceRefresh flag. The success
 * data is cast to Recipe, and an error falls back to the given recipe.
 */
package app.meal.sync

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe

class RecipeFetcher(
    private val planner: FoodNutrientsMigrationUseCase2,
    private val recipe: Recipe,
    private val forceRefresh: Boolean
) {
    suspend fun fetch(): Recipe =
        when (val res = planner.migrateFoodItem(recipe, false, forceRefresh)) {
            is Response.Success<*> -> res.data as Recipe
            is Response.Error -> recipe
        }

    /** fetch() under the call form FoodNutrientsMigrationUseCase uses. */
    suspend operator fun invoke(): Recipe = fetch()
}
