/*
 * Renders one lazy-list item as an AnimatedFoodList, drawn from either a FoodUiState or a
 * RecipeUiState held in uiState. Which secondary constructor is called fixes the variant, and the
 * variant decides how uiState.value is cast on every invocation. The other constructor arguments
 * are passed through: user for the premium flag, and handler and actionState for the hide-keyboard
 * callback, which gets tag 2 for food and 3 for recipes.
 */
package app.food.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.healthconnect2.LogEventTracker
import app.recipe.screen.RecipeIngredientsCallback
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.FoodUiState
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState

/**
 * uiState must hold the state type that matches the variant, because each read casts uiState.value
 * directly.
 */
class FoodItemContent private constructor(
    // 0 renders the food item, any other value the recipe item
    val variant: Int,
    val uiState: MutableState<*>,
    val user: User,
    val handler: LogEventTracker,
    val actionState: MutableState<*>
) :
    Function3<LazyItemScope, Composer, Int, Unit> {

    /**
     * Only the order of user and uiState tells the two constructors apart: FoodItemContent(state,
     * user, h, a) selects variant 1, the recipe item.
     */
    constructor(
        uiState: MutableState<*>,
        user: User,
        handler: LogEventTracker,
        actionState: MutableState<*>
    ) : this(1, uiState, user, handler, actionState)

    /**
     * FoodItemContent(user, state, h, a) selects variant 0, the food item.
     */
    constructor(
        user: User,
        uiState: MutableState<*>,
        handler: LogEventTracker,
        actionState: MutableState<*>
    ) : this(0, uiState, user, handler, actionState)

    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Nothing to recompose when the inputs are unchanged
        if ((changed and 0x51) == 16 && composer.skipping) {
            // Skipping keeps the output of the previous composition for this group.
            composer.skipToGroupEnd()
            return
        }
        when (variant) {
            0 -> {
                // Food generated by AI renders nothing in this item.
                if ((uiState.value as FoodUiState).isGeneratedByAI.not()) {
                    AnimatedFoodList(
                        isLoading = (uiState.value as FoodUiState).isLoading,
                        actionHideKeyboard = (uiState.value as FoodUiState).hideKeyboard,
                        isOnPremium = user.isPremium(),
                        isUnlockFood = (uiState.value as FoodUiState).forceUnlock,
                        listIngredients = (uiState.value as FoodUiState).ingredients,
                        listAlergias = (uiState.value as FoodUiState).primaryAllergies,
                        listOtrasAlergias = (uiState.value as FoodUiState).secondaryAllergies,
                        isBrand = (uiState.value as FoodUiState).isGeneric.not(),
                        navigateToPaywall = (uiState.value as FoodUiState).navigateToPaywall,
                        onHideKeyboard = MicronutrientsToggleCallback(
                            handler,
                            actionState,
                            2
                        ),
                        composer,
                        2392064
                    )
                }
            }
            else -> {
                // A recipe renders nothing until canShowIngredientsAndAllergens is present.
                if ((uiState.value as RecipeUiState).canShowIngredientsAndAllergens != null) {
                    // The value is copied into a local and checked again so the compiler can treat
                    // it as non-null.
                    val canShowIngredientsAndAllergens =
                        (uiState.value as RecipeUiState).canShowIngredientsAndAllergens
                    if (canShowIngredientsAndAllergens != null) {
                        // Null ingredient or allergen lists are shown as empty lists, and isBrand
                        // is the inverse of isGeneric. For example, a generic recipe with null
                        // ingredients shows an empty list and isBrand = false.
                        AnimatedFoodList(
                            isLoading = (uiState.value as RecipeUiState).isLoading,
                            actionHideKeyboard = (uiState.value as RecipeUiState).actionHideKeyboard,
                            isOnPremium = user.isPremium(),
                            isUnlockFood = (uiState.value as RecipeUiState).isRecipeUnlock,
                            listIngredients = canShowIngredientsAndAllergens.ingredients ?: emptyList(),
                            listAlergias = canShowIngredientsAndAllergens.primaryAllergens ?: emptyList(),
                            listOtrasAlergias = canShowIngredientsAndAllergens.secondaryAllergens ?: emptyList(),
                            isBrand = canShowIngredientsAndAllergens.isGeneric.not(),
                            navigateToPaywall = (uiState.value as RecipeUiState).navigateToPaywall,
                            onHideKeyboard = RecipeIngredientsCallback(
                                handler,
                                actionState,
                                uiState,
                                3
                            ),
                            composer,
                            2392064
                        )
                    }
                }
            }
        }
    }
}
