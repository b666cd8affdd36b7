/*
 * Sleeps 400 ms, sets showPayWallSnackBar and uniqueIDSnack on a copy of the captured recipe
 * state, hands it to the view model, then triggers navigateToPaywall.
 */
package app.callbacks2

import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import viewmodel.RecipeViewModel

class PaywallDelaySecond(
    val viewModel: RecipeViewModel,
    val recipeState: RecipeUiState,
    val uniqueId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(400)
        val updatedState = recipeState.copy(
            showPayWallSnackBar = true,
            uniqueIDSnack = uniqueId
        )
        // The update call returns before navigation starts, so the new state is handed over first.
        viewModel.updateRecipeUiState(updatedState)
        recipeState.navigateToPaywall.invoke()
    }
}
