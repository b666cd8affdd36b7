/*
 * Handles values from one of several flows feeding the coach fragment. The index given at
 * construction picks the branch and so the type each value is cast to, and a value of another type
 * throws. Index 0 loads a chat by id, 1 and 2 open sheets for a newly created food or recipe while
 * the fragment is alive, 3 records the current chat id as the activity result, and 4 shows a
 * message snackbar. Any other index treats a non-null Boolean as a refresh signal.
 */
package coach

import android.content.Intent
import app.nutrition.createfood.CreateFoodUIState
import app.recipe.ui.CreateRecipeUIState
import coach.chat.ui.ChatMessageEvent
import coach.chat.ui.ChatUiState
import coach.chat.ui.CoachEvent
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.draletoCoach.DraletoCoachFragment
import food.newFoodFragment
import kotlinx.coroutines.flow.FlowCollector
import recipe.RecipeBottomSheet
import utils.ViewUtils

internal class DraletoCoachEventCollector(
    private val fragment: DraletoCoachFragment,
    private val index: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (index == 0) {
            (value as Long?)?.let { chatId ->
                fragment.coachViewModel.loadChatById(chatId.toLong())
                // Resetting the shared value to null keeps the same id from loading again; a null
                // emission skips this branch through the safe call.
                fragment.draletoCoachSharedDataRepository.setRequireLoadChatAgain(null)
            }
        } else if (index == 1) {
            (value as CreateFoodUIState).let { state ->
                if (state.foodCreated != null && ViewUtils.isFragmentAlive(fragment)) {
                    // Read at emission time, so the sheet gets whichever day meal is selected when
                    // the food arrives.
                    val dayMeal = fragment.dietViewModel.selectedDayMeal.value
                    newFoodFragment(
                        dish = state.foodCreated,
                        position = null,
                        isMealFood = false,
                        fromRecipe = false,
                        fromIngredients = false,
                        isDiet = true,
                        markAsRecipe = false,
                        oldName = null,
                        isFromCreate = false,
                        klevel = null,
                        dayMeal = dayMeal,
                        newInIngredients = null,
                        searchDailyFood = false,
                        isFromBlack = false,
                        tittle = null,
                        tittleBtn = null,
                        isFromSearch = false,
                        nameDish = null,
                        saved = false,
                        onClickItemCreated = null,
                        ignoreKeyboard = false,
                        isFromMealplan = false,
                        hideMicroNutrientsSelection = null,
                    ).show(fragment.parentFragmentManager, "TAG_FOOD_DESCRIPTION")
                    // Clearing foodCreated means a re-emitted state fails the check above and does
                    // not open the sheet again.
                    fragment.dietViewModel.updateMealUiState(
                        state.copy(foodCreated = null),
                    )
                }
            }
        } else if (index == 2) {
            (value as CreateRecipeUIState).let { state ->
                if (state.recipeCreated != null && ViewUtils.isFragmentAlive(fragment)) {
                    val recipeCreated = state.recipeCreated!!
                    val objectId = recipeCreated.firestoreId
                    // The favorite/public update runs only for recipes that carry a firestoreId,
                    // passing objectId, that id and allowPublic.
                    if (objectId != null) {
                        fragment.dietViewModel.updateFavoritePublic(recipeCreated.objectId, objectId, recipeCreated.allowPublic)
                    }
                    RecipeBottomSheet.newInstance(
                        recipe = recipeCreated,
                        dayMeal = null, isFromFood = false, food = null, isFromRecipesFragment = false,
                        isFromIngredients = false, isMealfood = false, lastClickFromOutside = null,
                        searchRecipe = null, nameRecipes = null, typeRecipeSource = "database",
                        actionDelete = null, actionUpdate = null, firstTab = null, forBudgetNotPantry = false,
                        isGuestUser = false, isRecipeNotAllowedEdit = false,
                    ).show(fragment.parentFragmentManager, "TAG_RECIPE_BOTTOMSHEET")
                    // As with food, clearing recipeCreated stops a re-emitted state from reopening
                    // the sheet.
                    fragment.dietViewModel.updateRecipeUiState(
                        state.copy(recipeCreated = null),
                    )
                }
            }
        } else if (index == 3) {
            (value as ChatUiState).let { state ->
                if (fragment.chatMessagesLazy.value != null) {
                    // Nothing is recorded until chatMessagesLazy holds a value, and a null chatId
                    // is ignored.
                    val chatId = state.chatId
                    if (chatId != null) {
                        // The id is kept in pendingChatId and returned to the caller with result
                        // code 110 under the chatId extra.
                        fragment.pendingChatId = chatId
                        fragment.activity?.setResult(110, Intent().putExtra("chatId", chatId))
                    }
                }
            }
        } else if (index == 4) {
            (value as ChatMessageEvent?)?.let { event ->
                with(fragment) {
                    // binding!! throws if the view is already gone when an event arrives.
                    ViewUtils.showSnackBar(
                        this,
                        binding!!.root,
                        event.message,
                        R.drawable.ic_stat_check_circle,
                    )
                    coachViewModel.clearRequest(null)
                }
            }
        } else {
            // Both true and false trigger a refresh; only null is ignored.
            if ((value as Boolean?) != null) {
                fragment.coachViewModel.refreshEvents.tryEmit(CoachEvent)
                // The error state is cleared together with the refresh request.
                fragment.coachViewModel.errorState.value = null
            }
        }
    }
}
