/*
 * Acts only when the captured recipe state has isQuantityFocused false: it then hands the view
 * model a copy with that flag false, and when the flag is true nothing happens.
 */
package app.callbacks2

import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState
import kotlinx.coroutines.CoroutineScope
import viewmodel.RecipeViewModel

class QuantityFocusCheck(
    val recipeState: RecipeUiState,
    val viewModel: RecipeViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!recipeState.isQuantityFocused) {
            val updatedState = recipeState.copy(isQuantityFocused = false)
            viewModel.updateRecipeUiState(updatedState)
        }
    }
}
