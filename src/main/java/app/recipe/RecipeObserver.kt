/*
 * An Observer whose kind, fixed at construction, picks the branch of onChanged that handles each
 * emitted value, so one class serves many sources that feed the recipe description sheet. Each
 * branch casts the untyped value to what its source emits (Boolean, Pair, Recipe, List, Response
 * or Uri) and then drives the fragment and its view models. The branches cover unlocking a recipe,
 * recording added or updated meal items, refreshing the sheet after a recipe loads, and applying a
 * picked picture. Several branches finish by calling dismiss after their view model calls. A value
 * of the wrong type for a kind fails with a cast exception.
 */
package app.recipe

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.*
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import app.food.detail.SheetHost
import app.navigation.sendFragmentResult
import app.util.showErrorMessage
import app.util.showSnackbar
import com.dalrivo.technologies.Draleto.R
import app.planner.tallaria.TallariaLogViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.ServingInfo
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.ResponseMealItemPlanner
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.ResponseMealItemPlannerType
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.MealItemAdapter
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * kind must match the source this observer is attached to: 0 to 9 each pick a branch, and any
 * other value falls through to the branch that also saves the recipe.
 */
class RecipeObserver(
    private val fragment: RecipeDescriptionBottomSheet,
    private val kind: Int,
) : Observer<Any?> {

    override fun onChanged(they: Any?) { when (kind) {
        // Kind 0 acts only on true and ignores false: it unlocks the sheet, works out the
        // remaining free unlocks, relaunches the default request, shows a snackbar and later
        // rebuilds the views.
        0 -> if (they as Boolean) {
                fragment.unlockRecipe(true)
                // Remaining tries are 3 minus the number of meal items in state, floored at zero.
                // For example, 1 item gives 2 and 5 items give 0. The state value must be a
                // non-null List, or the cast throws.
                val triesLeft = (3 - (fragment.recipeViewModel.mealItemsState.value as List<*>).size).coerceAtLeast(0)
                // A count of exactly one uses the singular message. Every other count, including
                // 0, uses the formatted message with the count inserted.
                val message = when(triesLeft){
                    1 -> fragment.getString(R.string.unlock_recipe_one_message)
                    else -> fragment.getString(R.string.unlock_recipe_message, "$triesLeft")
                }
                (fragment.tallariaViewModel.value as TallariaLogViewModel).launchDefaultRequest()
                showSnackbar(fragment, fragment.binding.root as CoordinatorLayout, message)
                // The rebuild is posted to the main looper to run 1200 ms later, not at once.
                Handler(Looper.getMainLooper()).postDelayed({ fragment.setupViews() }, 1200L)
            }

            // Kind 1 receives the updated meal item paired with its daily record. An UPDATE
            // response is submitted only with full access, and that needs meal to be non-null. The
            // progress reset and the dismiss run in every case.
            1 -> {
                val (mealItem, updatedDailyRecord) = they as Pair<MealItem, DailyRecord>
                if (fragment.hasFullAccess) {
                    fragment.recipeViewModel.submitTallariaResponse(
                        ResponseMealItemPlanner(
                            mealItem,
                            meal = fragment.meal!!,
                            updatedDailyRecord = updatedDailyRecord,
                            responseType = ResponseMealItemPlannerType.UPDATE
                        )
                    )
                }
                fragment.mPlanViewmodel.resetDailyRecordProgress(updatedDailyRecord)
                fragment.dismiss()
            }

            // Kind 2 follows kind 0 with three differences: it rebuilds no views, relaunches the
            // default request only while isRecipeUnlocked is false, and logs a recipeFreeUnlock
            // analytics event.
            2 -> if (they as Boolean) {
                fragment.unlockRecipe(true)
                val triesLeft = (3 - (fragment.recipeViewModel.mealItemsState.value as List<*>).size).coerceAtLeast(0)
                val message = when(triesLeft){
                    1 -> fragment.getString(R.string.unlock_recipe_one_message)
                    else -> fragment.getString(R.string.unlock_recipe_message, "$triesLeft")
                }
                if (!fragment.isRecipeUnlocked){
                    (fragment.tallariaViewModel.value as TallariaLogViewModel).launchDefaultRequest()
                }
                val draletoAnalyticManager = fragment.draletoAnalyticManager
                val recipe = fragment.recipeItem
                // The tries field carries the remaining count as text, for example "2 Remaining".
                val calorieEntry = "$triesLeft Remaining"
                // Any exception thrown while building or logging the event is caught and logged,
                // so the snackbar below is still shown.
                try {
                    // Only recipes from the public catalogue report their id
                    val isCatalogueRecipe = !recipe.isBelderiaRecipe() && !recipe.isGeneratedByAI() && !recipe.isCreatedByUser()
                    val name = recipe.getName()
                    val id = if (isCatalogueRecipe) recipe.getObjectId() else null
                    val bundle = Bundle()
                    bundle.putString("name", name)
                    // The id key is left out of the bundle whenever the id is null, including
                    // every recipe that is not from the catalogue.
                    if (id != null) {
                        bundle.putString("id", id)
                    }
                    bundle.putString("tries", calorieEntry)
                    draletoAnalyticManager.analyticsLogger.logEvent(bundle, "recipeFreeUnlock")
                    Log.d("LogEvent", " ====== recipeFreeUnlock ===== $bundle")
                } catch (e: Exception) {
                    Log.e("LogEvent", "fail", e)
                }
                showSnackbar(fragment, fragment.binding.root as CoordinatorLayout, message)
            }
            // Kind 3 ignores a null recipe. A fetched recipe replaces the sheet's recipe. When it
            // carries a Firestore id, its favourite and public state is pushed first.
            3 -> {
                val remoteRecipe = they as Recipe?
                if (remoteRecipe != null) {
                    val recipeIdRemote = remoteRecipe.getFirestoreId()
                    if (recipeIdRemote != null) {
                        fragment.recipeViewModel.updateFavoritePublic(remoteRecipe.getObjectId(), recipeIdRemote, remoteRecipe.getAllowPublic())
                    }
                    fragment.recipeItem = remoteRecipe

                    // Outside edit mode the ingredients are rebuilt from the new recipe. In edit
                    // mode they are left as they are. The views and picture then reload, and the
                    // updating flag is cleared.
                    if (!fragment.isEditMode()){
                        fragment.prepareIngredients()
                    }
                    fragment.setupViews()
                    fragment.loadRecipePicture(true)
                    fragment.recipeViewModel.isUpdatingState.postValue(false)
                }
            }
            // The suggestions are copied into a new ArrayList before posting, so later changes to
            // the emitted list do not reach the posted value.
            4 -> {
                val dynamicIdea = they as List<MealItem>
                fragment.mPlanViewmodel.mealSuggestions.postValue(ArrayList(dynamicIdea))
            }
            // Kind 5 logs a multi-day recipe add, which needs mUserViewModel to be non-null. It
            // then opens a SheetHost on the parent fragment manager.
            5 -> {
                val manager = fragment.draletoAnalyticManager
                manager.logRecipeAdd(
                    fragment.recipeItem,
                    "multipleDays",
                    fragment.mUserViewModel!!.isPremium(),
                    fragment.recipeItem.fetchRecipeSourceForEvent()
                )
                val hasRepetitiveMultipleDaysUniqueID = fragment.recipeItem.getHasRepetitiveMultipleDaysUniqueID()
                val originScreen = fragment.getOriginScreen()
                // The update flag comes from the recipe. The origin argument is added only when
                // getOriginScreen returns non-null.
                val sheet = SheetHost().apply {
                    arguments = bundleOf("ARGS_IS_UPDATE" to hasRepetitiveMultipleDaysUniqueID).apply {
                        originScreen?.let {
                            putString("ARGS_ORIGIN", it)
                        }
                    }
                }
                sheet.show(fragment.parentFragmentManager, "")
            }
            // Kind 6 handles the result of adding the recipe as a meal item. Success carries the
            // new item paired with its updated daily record. An error only shows the generic
            // failure message.
            6 -> {
                System.out.println("Entra al observer antes del mealitem")
                val vr = they as Response<*>
                when (vr) {
                    is Response.Success -> {
                        val data = vr.data as Pair<MealItem, DailyRecord>
                        // The chosen serving and the raw serving count are stored under the
                        // recipe's object id.
                        fragment.sharedPreferences.putServingInfo(
                            idDatabase = fragment.recipeItem.getObjectId(),
                            servingInfo = ServingInfo(
                                servingSelected = fragment.recipeItem.selectedServing,
                                numberOfServingsSelected = fragment.recipeItem.selectedNumberOfServingsRaw
                            )
                        )
                        if (fragment.shouldRefreshSearchHistory()) {
                            fragment.recipeViewModel.searchHistory(fragment.mUserViewModel!!.isPremium())
                        }
                        // When the plan view model reports pending changes, its flag is cleared
                        // and loading is switched on before the rest of the success handling.
                        if  (fragment.mPlanViewmodel.hasPendingChanges) {
                            fragment.mPlanViewmodel.pendingChangesFlag = false
                            fragment.recipeViewModel.setLoading(true)
                        }
                        val dailyRecord = data.second
                        // Finds the first meal in the updated record whose meal type id equals the
                        // sheet meal's id. If none matches, both meal names below are null. meal
                        // must be non-null, or the lambda throws.
                        val firstMeal = dailyRecord.getMealsList().firstOrNull {
                            val fit = it.getMealTypeModel().getId() == fragment.meal!!.getMealTypeModel().getId()
                            fit
                        }
                        val args = Bundle()
                        args.putSerializable("ARGS_UPDATED_DAILY_RECORD", data.second as Serializable)
                        val mealName = firstMeal?.getMealTypeModel()
                            ?.fetchMealNameWithSelectedLanguage(
                                fragment.requireContext(),
                                fragment.mUserViewModel!!
                            )
                        args.putString("mealName", mealName)
                        // The updated record and meal name are sent as a fragment result under
                        // CALLBACK_IKEA_TEST_INSERT before the success message is shown.
                        sendFragmentResult(args, fragment, "CALLBACK_IKEA_TEST_INSERT")
                        val showMealName = firstMeal?.getMealTypeModel()
                            ?.fetchMealNameWithSelectedLanguage(
                                fragment.requireContext(),
                                fragment.mUserViewModel!!
                            )
                        val showSuccess = fragment.getString(R.string.success_add_meal, showMealName)
                        fragment.mPlanViewmodel.showMessage(showSuccess)
                        // An INSERT response is submitted with full access or when the recipe was
                        // generated by AI, otherwise no response is submitted.
                        if (fragment.hasFullAccess || fragment.recipeItem.isGeneratedByAI()) {
                            fragment.recipeViewModel.submitTallariaResponse(
                                ResponseMealItemPlanner(
                                    data.first,
                                    meal = fragment.meal!!,
                                    updatedDailyRecord = data.second,
                                    responseType = ResponseMealItemPlannerType.INSERT
                                )
                            )
                        }
                        // When the preference flag is set, the record is saved asynchronously and
                        // the flag is cleared only for full-access users. Otherwise only the
                        // record's progress is reset.
                        if (fragment.sharedPreferences.preferences.getBoolean("HAVE_TO_SHOW_TEXT_IN_ADD_MEAL_PLAN_ADAPTER", false)) {
                            if (fragment.hasFullAccess) {
                                fragment.sharedPreferences.setHaveToShowTextInAddMealPlanAdapter(false)
                            }
                            fragment.mPlanViewmodel.saveDailyRecordAsync(dailyRecord)
                        } else {
                            fragment.mPlanViewmodel.resetDailyRecordProgress(dailyRecord)
                        }
                        if (fragment.isFromMealPlanBuilder()) fragment.mPlanViewmodel.saveMealSuggestion()
                        // changeMeal must hold a Boolean. When it is true, the new item becomes
                        // the selected adapter entry and a close request is sent as a fragment
                        // result.
                        if (fragment.changeMeal.value as Boolean){
                            fragment.mPlanViewmodel.selectedMealItemAdapter.value = MealItemAdapter(
                                mealItem = data.first, meal = fragment.meal
                            )
                            val bundle = bundleOf("CALLBACK_CLOSE_FRAGMENT" to true)
                            sendFragmentResult(bundle, fragment, "CALLBACK_CLOSE_FRAGMENT")
                        }
                        // This coroutine runs in a new IO scope that is not tied to the fragment,
                        // so it is not cancelled by the dismiss below.
                        CoroutineScope(Dispatchers.IO).launch {
                            fragment.draletoAnalyticManager.collectEventDialogCreation()
                        }

                        if (fragment.isShowOfferExplanation()) {
                            fragment.mPlanViewmodel.pendingDailyRecord.value = dailyRecord
                        }
                        // The activity is matched by its class's simple name. Only under
                        // WebViewActivity is the record also kept for the web view.
                        if (fragment.activity?.javaClass?.simpleName == "WebViewActivity") {
                            fragment.mPlanViewmodel.webViewDailyRecord = dailyRecord
                        }
                        fragment.dismiss()
                    }
                    is Response.Error -> showErrorMessage(fragment, fragment.getString(R.string.failure_message))
                }
            }
            // Kind 7 casts the value to MealItem and then safely to Recipe, so a MealItem that is
            // not a Recipe becomes null and the !! below throws. Setup then runs in a fixed order:
            // validate the serving unit, prepare ingredients, register observers and build the
            // views.
            7 -> {
                val recipe = they as MealItem as? Recipe
                fragment.recipeItem = recipe!!
                recipe.validateIfHasUnitServingSelected()
                fragment.prepareIngredients()
                fragment.setupObservers()
                fragment.observeRecipeState()
                fragment.setupViews()
            }
            // Kind 8 runs the same setup as kind 7 from a successful response's data. An error
            // dismisses the sheet instead.
            8 -> when (val response = they as Response<*>) {
                is Response.Success -> {
                    val recipe = response.data as? Recipe
                    fragment.recipeItem = recipe!!
                    recipe.validateIfHasUnitServingSelected()
                    fragment.prepareIngredients()
                    fragment.setupObservers()
                    fragment.observeRecipeState()
                    fragment.setupViews()
                }
                is Response.Error -> {
                    fragment.dismiss()
                }
            }
            // Kind 9 applies a non-null picture uri to the recipe and the UI state. Every kind
            // outside 0 to 9 does the same and then saves the recipe, and both ignore null.
            9 -> {
                val pictureUri = they as Uri?
                if (pictureUri != null) {
                    applyPictureUri(fragment, pictureUri)
                }
            }
            else -> {
                val pictureUri = they as Uri?
                if (pictureUri != null) {
                    applyPictureUri(fragment, pictureUri)
                    fragment.recipeViewModel.saveRecipe(fragment.recipeItem)
                }
            }
        }    }

    /**
     * Stores the uri as the recipe's picture url and publishes a state that marks the picture as
     * changed and no longer loading.
     */
    private fun applyPictureUri(fragment: RecipeDescriptionBottomSheet, pictureUri: Uri) {
        fragment.recipeItem.setPictureUrl(pictureUri.toString())
        // Keep the recipe held by the UI state in sync with the edited one
        fragment.descriptionViewModel.uiState.value.recipe?.setPictureUrl(fragment.recipeItem.getPictureUrl())
        // A copy of the current state is passed, with only the changed-flag, picture and loading
        // fields replaced.
        fragment.descriptionViewModel.updateUiState(
            fragment.descriptionViewModel.uiState.value.copy(
                isPictureChanged = true,
                picture = pictureUri.toString(),
                isLoadingPicture = false
            )
        )
    }

}
