/*
 * Suspends while saveRecipeUseCase executes with the given recipe.
 */
package app.database.tab

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe

suspend fun DatabaseViewModel.saveRecipe(recipe: Recipe) {
    saveRecipeUseCase.execute(recipe)
}
