/*
 * Renders the nutrition section of a food or recipe screen inside a lazy list item. screenType
 * chooses both the state type and the composable. Values 0 and 1 read a FoodUiState and show the
 * label card or the info section, skipping both when the food is AI-generated. 2 and any other
 * value read a RecipeUiState and show the same two composables for a recipe. Each branch builds
 * its tap and toggle callbacks over the same analytics and MutableStates, passing an index so the
 * logged section matches what is shown.
 */
package app.food.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.callbacks2.EstimatedNutrientDialogCallback
import app.callbacks2.TabSelectionTracker
import app.healthconnect2.LogEventTracker
import navigation.NavigationHelper
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.FoodUiState
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState

/**
 * In NutrientCardCallback, targetState becomes the dialog's show flag, while hideKeyboardState and
 * paywallState receive the tapped text and unit.
 */
class NutritionContentItems(
    private val user: User,
    private val uiStateHolder: MutableState<*>,
    private val analytics: LogEventTracker,
    private val targetState: MutableState<Boolean>,
    private val hideKeyboardState: MutableState<String?>,
    private val paywallState: MutableState<String?>,
    private val genericState: MutableState<String>,
    private val screenType: Int
) {
    /**
     * This is a member extension, so it can only be called where both this object and a
     * LazyItemScope are receivers.
     */
    @Composable
    fun LazyItemScope.invoke() {
        when {
            screenType == 0 -> {
                // The cast is unchecked against screenType. If the holder carries a RecipeUiState
                // here, it throws ClassCastException.
                val state = uiStateHolder.value as FoodUiState
                // AI-generated foods render nothing in this branch.
                if (!state.isGeneratedByAI) {
                    // Both callbacks use index 0, so a value tap is logged as nutrition facts and
                    // expanding stores cardMainNutrients in genericState.
                    NutritionLabelCard(
                        isLoading = state.isLoading,
                        nutritionLabel = state.nutritionalLabelCalculated,
                        isPremium = user.isPremium,
                        forceUnlock = state.forceUnlock,
                        kj = state.isKJ,
                        userCountry = state.userCountry,
                        labelCaloriesOrKj = state.labelCaloriesOrKj,
                        realServingSize = state.realServingSize,
                        macrosOrder = state.macrosOrder,
                        nutrientTarget = state.nutrientsTarget,
                        hideKeyboard = state.hideKeyboard,
                        navigateToPaywall = state.navigateToPaywall,
                        selectedNutrient = NutrientCardCallback(
                            analytics,
                            targetState,
                            hideKeyboardState,
                            paywallState,
                            0
                        ),
                        isSelected = MicronutrientsToggleCallback(
                            analytics,
                            genericState,
                            0
                        )
                    )
                }
            }
            // Same food state as branch 0, but the info section is shown instead.
            screenType == 1 -> {
                val state = uiStateHolder.value as FoodUiState
                if (!state.isGeneratedByAI) {
                    // Index 1 makes taps log as micronutrients, and expanding stores
                    // cardMicronutrients in genericState.
                    NutritionInfoSection(
                        isLoading = state.isLoading,
                        hideKeyboard = state.hideKeyboard,
                        nutrientTarget = state.nutrientsTarget,
                        nutritionLabel = state.nutritionalLabelCalculated,
                        isPremium = user.isPremium,
                        forceUnlock = state.forceUnlock,
                        onSeeMoreClickCallback = NutrientCardCallback(
                            analytics,
                            targetState,
                            hideKeyboardState,
                            paywallState,
                            1
                        ),
                        navigateToPaywall = state.navigateToPaywall,
                        isSelected = MicronutrientsToggleCallback(
                            analytics,
                            genericState,
                            1
                        )
                    )
                }
            }
            screenType == 2 -> {
                // The 14 dp spacer is emitted only in this recipe label branch, ahead of the card.
                Spacer(modifier = Modifier.height(14.dp))
                val recipe = uiStateHolder.value as RecipeUiState
                val loading = recipe.isLoading
                val nutritionalLabelCalculated = recipe.nutritionalLabelCalculated
                val premium = user.isPremium
                val recipeUnlock = recipe.isRecipeUnlock
                // Unlike the food branch, which reads state.isKJ, energy units here come from the
                // user through NavigationHelper.
                val kj = NavigationHelper.isKJ(user)
                val country = user.country
                val kcalToShow = recipe.kcalToShow
                val recipeServingDescription = recipe.recipeServingDescription
                val macrosOrder = recipe.macrosOrder
                val actionHideKeyboard = recipe.actionHideKeyboard
                val nutrientsTarget = recipe.nutrientsTarget
                val navigateToPaywall = recipe.navigateToPaywall
                // isBelderiaRecipe is passed to the card as its errorMessage argument.
                val belderiaRecipe = recipe.isBelderiaRecipe
                // Recipe branches have no AI check, so the card always renders.
                NutritionLabelCard(
                    isLoading = loading,
                    nutritionLabel = nutritionalLabelCalculated,
                    isPremium = premium,
                    forceUnlock = recipeUnlock,
                    kj = kj,
                    userCountry = country,
                    labelCaloriesOrKj = kcalToShow,
                    realServingSize = recipeServingDescription,
                    macrosOrder = macrosOrder,
                    nutrientTarget = nutrientsTarget,
                    errorMessage = belderiaRecipe,
                    hideKeyboard = actionHideKeyboard,
                    navigateToPaywall = navigateToPaywall,
                    selectedNutrient = EstimatedNutrientDialogCallback(
                        analytics,
                        targetState,
                        hideKeyboardState,
                        paywallState,
                        uiStateHolder,
                        0
                    ),
                    isSelected = TabSelectionTracker(
                        analytics,
                        genericState,
                        uiStateHolder, 1
                    )
                )
            }
            else -> {
                // Any screenType other than 0, 1 or 2, for example 3 or -1, reaches this recipe
                // info branch and casts the state to RecipeUiState.
                val recipe = uiStateHolder.value as RecipeUiState
                val loading = recipe.isLoading
                val actionHideKeyboard = recipe.actionHideKeyboard
                val nutrientsTarget = recipe.nutrientsTarget
                val nutritionalLabelCalculated = recipe.nutritionalLabelCalculated
                val premium = user.isPremium
                val recipeUnlock = recipe.isRecipeUnlock
                // Index 1 here, against 0 in the label branch, keeps the two recipe composables'
                // dialog callbacks apart. The holder is also passed so the callback can read the
                // recipe state.
                val onSeeMoreClickCallback = EstimatedNutrientDialogCallback(
                    analytics,
                    targetState,
                    hideKeyboardState,
                    paywallState,
                    uiStateHolder,
                    1
                )
                val navigateToPaywall = recipe.navigateToPaywall
                // This branch passes index 2, while the recipe label branch passes 1.
                val isSelected = TabSelectionTracker(
                    analytics,
                    genericState,
                    uiStateHolder, 2
                )
                NutritionInfoSection(
                    isLoading = loading,
                    hideKeyboard = actionHideKeyboard,
                    nutrientTarget = nutrientsTarget,
                    nutritionLabel = nutritionalLabelCalculated,
                    isPremium = premium,
                    forceUnlock = recipeUnlock,
                    onSeeMoreClickCallback = onSeeMoreClickCallback,
                    navigateToPaywall = navigateToPaywall,
                    isSelected = isSelected
                )
            }
        }
    }
}
