package com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.annotation.Keep
import com.dalrivo.technologies.Draleto.refactor.core.bases.BottomSheetStateManager
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.MacroPosition
import nutrition.cards.NutrientTargets
import uidata.LoadState
import uistate.InterfaceState

/** State of the recipe detail screen, built by RecipeDescriptionViewModel.buildRecipeUiState. */
@Keep
data class RecipeUiState(
    // Flags
    val isLoading: Boolean = false,
    val isProcessing: Boolean = false,
    val interfaceState: InterfaceState = InterfaceState.IDLE,
    val isBelderiaRecipe: Boolean = false,
    val isRecipeUnlock: Boolean = false,
    val isPremiumUser: Boolean = false,
    val isFavorite: Boolean = false,
    val isLoadingRecipe: LoadState = LoadState.IDLE,
    val recipeLoadProgress: LoadState = LoadState.IDLE,
    val loadingProgress: Pair<Int, Int> = Pair(0, 0),
    val isFavoriteLoading: Boolean = false,
    val unlockedRecipesCount: Int = 0,
    val flagActivateShare: Boolean = false,
    val unlockedRecipeIdSize: Int = 0,
    val isCompareFood: Boolean = false,
    val isFromCompareFoodAndTallaria: Boolean = false,
    val isUpdatingRecipeArgs: Boolean = false,
    val isQuantityFocused: Boolean = false,
    val isNumberSelected: Boolean = false,
    val isScrollingLazyColumn: Boolean = false,
    val bottomNavigationBarHeight: Boolean = false,
    val canApplyRollingNumber: Boolean = false,
    val canAnimateFoodItem: Boolean = false,
    val canShowAddIngredientButton: Boolean = false,
    val canShowIngredientsAndAllergens: Boolean? = null,
    val canShowDraletoInsightsCompleteAnimation: Boolean = true,
    val showInsightButton: Boolean = true,
    val showShareBtn: Boolean = false,
    val forceShowFavoriteLottie: Boolean? = null,
    val scrollToIndex: Pair<Int, Int?> = Pair(-1, null),

    // Recipe
    val recipe: Recipe? = null,
    val recipeName: String = "",
    val recipeServingDescription: String = "",
    val recipeIngredients: List<RecipeIngredientUiState> = ArrayList(),
    val foodList: List<RecipeIngredientUiState> = ArrayList(),
    val cookingSteps: List<String> = ArrayList(),
    val recipeNutritionLabel: NutritionLabel? = null,
    val nutritionalLabelCalculated: NutritionLabel? = null,
    val nutrientsTarget: NutrientTargets = NutrientTargets(),
    val macrosOrder: List<MacroPosition> = ArrayList(),
    val changeMacro: Boolean = false,
    val recipeCalorieFormat: String = "",
    val recipeProteinFormat: String = "",
    val recipeCarbsFormat: String = "",
    val recipeFatsFormat: String = "",

    // Rating and image
    val isLoadingRating: Boolean = false,
    val recipeRating: Double? = null,
    val rating: Double? = null,
    val imageUrl: String = "",
    val isLoadingImageUrl: Boolean = false,
    val loadImageFailed: Boolean = false,
    val bitmap: Bitmap? = null,
    val editImage: Bitmap? = null,
    val picture: String = "",
    val isPictureChanged: Boolean = false,
    val isLoadingPicture: Boolean = false,

    // Macro and serving texts
    val kcalToShow: String = "",
    val kcalMacroText: String? = null,
    val protMacroText: String? = null,
    val carbsMacroText: String? = null,
    val fatsMacroText: String? = null,
    val kcalBasicTextEnabled: Boolean = false,
    val proteinBasicTextEnabled: Boolean = false,
    val carbsBasicTextEnabled: Boolean = false,
    val fatsBasicTextEnabled: Boolean = false,
    val selectedServingText: String? = null,
    val selectedNumberOfServingsText: String? = null,
    val servingOptions: List<String> = ArrayList(),
    /** The serving label last chosen from the serving menu. */
    val selectedServingLabel: String? = null,
    /** Set while the rating is loaded again after the rating sheet closed. */
    val isRefreshingRating: Boolean = false,

    // Paywall prompts: the flag shows it, the id names the item that asked for it
    val showPayWallOver: Boolean = false,
    val uniqueIDOver: String = "",
    val showPayWallSnackBar: Boolean = false,
    val uniqueIDSnack: String = "",
    val showPayWallOverContext: Boolean = false,
    val uniqueIDOverContext: String = "",
    val showPayWallSnackBarContext: Boolean = false,
    val uniqueIDSnackContext: String = "",

    // Open bottom sheets; the keyboard scroll is skipped while some are shown
    val bottomSheetManager: BottomSheetStateManager? = null,

    // Callbacks
    val saveRecipeInFavorite: (Boolean) -> Unit = {},
    val navigateToPaywall: () -> Unit = {},
    val unlockRecipeAction: () -> Unit = {},
    val actionAddIngredient: () -> Unit = {},
    val actionOpenIngredient: (RecipeIngredientUiState) -> Unit = {},
    val actionClickOnLeaveReviewBtn: (Recipe?) -> Unit = {},
    val actionEditName: (String) -> Unit = {},
    val actionImproveResult: () -> Unit = {},
    val actionQuantityChange: (String) -> Unit = {},
    val actionHideKeyboard: () -> Unit = {},
    val onClickRecipeFeedback: () -> Unit = {},
    val onClickCompareFoodBtn: () -> Unit = {},
    val onClickSpinnerServing: (String) -> Unit = {},
    val macroValueGainFocus: (String) -> Unit = {},
    val updateSelectedNumberOfServingType: (String) -> Unit = {},
    val openCoverMenuCreateByUser: (ImageView) -> Unit = {},
    val openRecipeMenu: (View) -> Unit = {},
    val shareRecipe: (String) -> Unit = {},
    val openDraletoCoach: () -> Unit = {},
)
