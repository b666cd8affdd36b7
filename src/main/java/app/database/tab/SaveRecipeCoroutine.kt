/*
 * Runs RecipeUpdater on the IO dispatcher and, on success, tells the view model the recipe was
 * saved when showToast is set; both outcomes are printed and errors are not rethrown.
 */
package app.database.tab

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

 suspend fun saveRecipe(
    viewModel: DatabaseViewModel,
    showToast: Boolean,
    recipe: Recipe
) {
    val result = withContext(Dispatchers.IO) {
        RecipeUpdater(viewModel, recipe).update()
    }

    when (result) {
        is Response.Success<*> -> {
            if (showToast) viewModel.onRecipeSaved(true)
            println(result.data.toString())
        }
        is Response.Error -> {
            println(result.failure.message.toString())
        }
    }
}
