package viewmodel

/**
 * The recipe description screen's view model under the name the callbacks2 callers import.
 * Joined to app.recipe.RecipeDescriptionViewModel: it holds the RecipeUiState flow and the
 * startLoading / updateRecipeUiState / clearRecipeUiState / resetRecipeUiState members they call.
 */
typealias RecipeViewModel = app.recipe.RecipeDescriptionViewModel
