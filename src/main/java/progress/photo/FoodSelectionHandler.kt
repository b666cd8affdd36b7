/*
 * Handles an ingredient selected by id: it finds the first ingredient with that uniqueID in the
 * current recipe state and submits that state, updated with the food, to the view model.
 */
package progress.photo

import app.database.tab.DatabaseViewModel
import app.recipe.ui.CreateRecipeUIState
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

/**
 * Every dependency is a function, so each call reads the latest state, view model and user.
 */
class FoodSelectionHandler(
    private val uiState: () -> CreateRecipeUIState,
    private val viewModel: () -> DatabaseViewModel,
    private val userState: () -> User?
) : (String) -> Unit {
    override fun invoke(objectId: String) {
        // Find the food with the given id in the current state
        val food: Food? = uiState().ingredients.firstOrNull { it.uniqueID == objectId }
        if (food != null) {
            // Unknown ids do nothing, while a null user throws here.
            viewModel().submit(uiState().withFood(food, userState()!!))
        }
    }
}
