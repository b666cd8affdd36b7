/*
 * Maps a fixed action id to a single call on RecipeUiState. One no-argument class can then back
 * many different handlers on the recipe screen.
 */
package app.callbacks2

import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState

class RecipeActionCallback(
    private val uiState: RecipeUiState,
    private val actionId: Int,
) : () -> Unit {
    override fun invoke() {
        when(actionId) {
            // This passes the screen's current recipe so that the review action knows which one it
            // concerns.
            0 -> uiState.actionClickOnLeaveReviewBtn(uiState.recipe)
            1 -> uiState.actionAddIngredient()
            2 -> uiState.onClickRecipeFeedback()
            // Ids 3, 6, 8 and 10 act the same way. They open the paywall only while the recipe is
            // locked and do nothing once it is unlocked.
            3 -> if (!uiState.isRecipeUnlock) uiState.navigateToPaywall()
            // Ids 4, 5, 7 and 9 differ only in the macro key they pass: fat, kcal, prot or carb.
            4 -> uiState.macroValueGainFocus("fat")
            5 -> uiState.macroValueGainFocus("kcal")
            6 -> if (!uiState.isRecipeUnlock) uiState.navigateToPaywall()
            7 -> uiState.macroValueGainFocus("prot")
            8 -> if (!uiState.isRecipeUnlock) uiState.navigateToPaywall()
            9 -> uiState.macroValueGainFocus("carb")
            10 -> if (!uiState.isRecipeUnlock) uiState.navigateToPaywall()
            11 -> uiState.onClickCompareFoodBtn(
            )
            // Ids 12 and 13 switch the serving input between number and fraction modes.
            12 -> uiState.updateSelectedNumberOfServingType(
                "number"
            )
            13 -> uiState.updateSelectedNumberOfServingType(
                "fraction"
            )
            14 -> uiState.unlockRecipeAction()
            // The paywall opens only below three unlocked recipes. For example, 2 opens it and 3
            // does nothing.
            15 -> if (uiState.unlockedRecipeIdSize < 3) uiState.navigateToPaywall()
            else -> uiState.navigateToPaywall()
        }
    }

}
