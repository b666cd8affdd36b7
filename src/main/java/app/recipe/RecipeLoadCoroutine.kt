/*
 * Suspending extension that passes a recipe to the repository source's saveRecipe.
 */
package app.recipe

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe

suspend fun RecipeDescriptionViewModel.loadRecipe(recipe: Recipe) {
    repository.source.saveRecipe(recipe)
}
