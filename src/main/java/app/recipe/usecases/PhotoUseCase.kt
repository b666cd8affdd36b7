package app.recipe.usecases

import javax.inject.Inject

/**
 * Recipe photo use case injected into the recipe creation view model
 * (app.recipe.ui.CreateRecipeViewModel), which calls nothing on it yet, so it is only held.
 */
class PhotoUseCase @Inject constructor()
