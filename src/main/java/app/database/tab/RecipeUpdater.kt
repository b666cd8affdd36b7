/*
 * Inserts the given recipe through the view model's meal insert repository and returns
 * insertRecipe's result.
 */
package app.database.tab

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe

class RecipeUpdater(private val viewModel: DatabaseViewModel, private val recipe: Recipe) {

    suspend fun update(): Any? {
        return viewModel.mealInsert.repository.insertRecipe(recipe)
    }
}
