/*
 * Loads a recipe by its objectId through the PlanRecipeActions held in recipeState and returns
 * loadRecipe's result. The state is read when run is called, not at construction.
 */
package app.plan2

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import androidx.compose.runtime.MutableState

class RecipeLoadEffect(
    private val recipe: Recipe,
    private val recipeState: MutableState<*>,
) {
    suspend fun run(): Any? {
        val actions = recipeState.value as PlanRecipeActions
        return actions.loadRecipe(recipe.objectId)
    }
}
