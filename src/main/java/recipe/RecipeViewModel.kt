package recipe

/**
 * The recipe description screen's view model under the name WeightContentRenderer imports
 * (it hands it to the ingredient rows next to the RecipeUiState). Same class as
 * viewmodel.RecipeViewModel: app.recipe.RecipeDescriptionViewModel.
 */
typealias RecipeViewModel = app.recipe.RecipeDescriptionViewModel
