package app.recipes.ui

import app.database.tab.DatabaseViewModel
import app.recipe.ui.CreateRecipeUIState

// The recipes tab's calls on the view model it shares with the database tab (RecipesFragment.sharedViewModel).

/** Replaces the recipe creation sheet's state (RecipesClickListener code 0 opens it this way). */
fun DatabaseViewModel.updateUiState(state: CreateRecipeUIState) = updateRecipeUiState(state)
