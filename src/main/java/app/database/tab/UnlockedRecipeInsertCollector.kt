/*
 * Adds a recipe to the unlocked set and reports the outcome to the LiveData as a Boolean.
 */
package app.database.tab

import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.UnlockedRecipe

suspend fun LiveDataScope<Any?>.collectUnlockedRecipeInsert(
    viewModel: DatabaseViewModel,
    recipeId: String,
) {
    when (val response = viewModel.addUnlockedRecipeUseCase.addUnlockedRecipe(recipeId)) {
        is Response.Success<*> -> {
            // The success payload must be an UnlockedRecipe, or the cast throws. recentUnlocked is
            // set before true is emitted, so observers reacting to true already see the new ids.
            val unlockedRecipe = response.data as UnlockedRecipe
            viewModel.recentUnlocked.value = unlockedRecipe.unlockedRecipesIds
            emit(true)
        }
        is Response.Error -> {
            emit(false)
            println("ERROR INSERT UNLOCKED RECIPE")
        }
    }
}
