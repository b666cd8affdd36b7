package recipes

/**
 * The recipe detail screens' view model as these callers name it: the recipe description view
 * model (RecipeUiState, updateUiState...).
 */
typealias RecipeDetailViewModel = app.recipe.RecipeDescriptionViewModel
