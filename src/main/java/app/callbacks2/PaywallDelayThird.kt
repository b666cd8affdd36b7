/*
 * Delays 400 ms, then passes the view model a copy of the captured state with
 * showPayWallOverContext true and uniqueIDOverContext equal to uniqueId, before invoking
 * navigateToPaywall.
 */
package app.callbacks2

import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import viewmodel.RecipeViewModel

class PaywallDelayThird(
    val viewModel: RecipeViewModel,
    val recipeState: RecipeUiState,
    val uniqueId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // delay suspends without blocking, and cancelling the calling scope during it skips both
        // the update and the navigation.
        delay(400)
        val updatedState = recipeState.copy(
            showPayWallOverContext = true,
            uniqueIDOverContext = uniqueId
        )
        viewModel.updateRecipeUiState(updatedState)
        recipeState.navigateToPaywall.invoke()
    }
}
