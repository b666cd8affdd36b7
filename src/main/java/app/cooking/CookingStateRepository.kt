package app.cooking

import javax.inject.Inject

/**
 * Dependency injected into the recipe creation view model (app.recipe.ui.CreateRecipeViewModel, as
 * productScanner) and into PlanViewModel (DiaryModule.createViewModel, three times); neither calls
 * anything on it yet, so it is only held.
 */
class CookingStateRepository @Inject constructor()
