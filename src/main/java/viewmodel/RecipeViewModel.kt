package viewmodel

/**
 * The recipe-detail callbacks in app.callbacks2 name the recipe view model RecipeViewModel; it is the
 * app's RecipeDescriptionViewModel (same startLoading / clearRecipeUiState / resetRecipeUiState /
 * updateRecipeUiState(RecipeUiState) members), so the name is an alias of that class.
 */
typealias RecipeViewModel = app.recipe.RecipeDescriptionViewModel
