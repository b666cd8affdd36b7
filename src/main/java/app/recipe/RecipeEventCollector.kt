/*
 * One FlowCollector serves many flows of the recipe bottom sheet: the integer tag fixed at
 * construction picks the branch of emit that handles every value, and that branch casts the value
 * to the type its flow carries. Tag 0 handles recipeViewModel.uiState, tag 1 reload events and tag
 * 2 plan events; the other tags handle session-scoped recipe actions, picture refresh requests,
 * dismiss, delete and repetitive-item signals. Most branches act on the shared fragment and its
 * view models. Several clear their source event after acting, and their null or false checks then
 * skip that cleared value.
 */
package app.recipe

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.*
import android.os.Bundle
import android.util.Log
import app.recipe.ui.CreateRecipeUIState
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.RepetitiveRegularItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import app.utils.AppUtils

/**
 * A collector must only be attached to a flow whose values match its tag's cast, or emit throws a
 * ClassCastException.
 */
public class RecipeEventCollector(
    private val fragment: RecipeDescriptionBottomSheet,
    private val tag: Int
) : FlowCollector<Any?> {
    public override suspend fun emit(value: Any?) {
        val currentTag = tag
        when (currentTag) {
            0 -> {
                // A non-null recipeUpdated replaces the sheet's recipe, rebuilds its views,
                // reloads the picture and shows a confirmation message.
                val state = value as CreateRecipeUIState
                val recipeUpdated = state.recipeUpdated
                if (recipeUpdated != null) {
                    fragment.recipeItem = recipeUpdated
                    fragment.setupViews()
                    fragment.loadRecipePicture(true)
                    val msg = fragment.getString(com.dalrivo.technologies.Draleto.R.string.I_se_agrego)
                    utils.ViewUtils.showMessage(fragment, msg)
                    // Clearing recipeUpdated makes the state emit again with a null value, which
                    // the check above skips, so the message is shown once per update.
                    fragment.recipeViewModel.updateRecipeUiState(fragment.recipeViewModel.uiState.value.copy(recipeUpdated = null))
                }
                return
            }
            1 -> {
                // Any non-null Boolean triggers a refresh, false as well as true; only null is
                // ignored.
                val reload = value as Boolean?
                if (reload != null) {
                    fragment.recipeViewModel.refresh()
                }
                return
            }
            2 -> {
                val event = value as Boolean?
                if (event != null) {
                    // The event is cleared first, so the null emission that follows is skipped.
                    fragment.mPlanViewmodel.updatePlanEvent(null)
                    // An AI-generated recipe the planner has not modified keeps the sheet open;
                    // any other recipe closes it with "recipe", unless the sheet is read-only.
                    if (fragment.recipeItem.isGeneratedByAI() && !fragment.recipeItem.isModifiedByPlanner()) {
                    } else {
                        if (!fragment.isReadOnlyMode) {
                            fragment.onDismissRequest("recipe")
                        }
                    }
                }
                return
            }
            3 -> {
                // The value is a pair of a builder id and a RecipeAction. Only actions whose id
                // equals the fragment's sessionId are handled.
                val pair = value as Pair<*, *>
                val builderId = pair.component1() as String?
                val action = pair.component2() as RecipeAction?
                if (builderId != fragment.sessionId) {
                    return
                }
                if (action is UpdateFood) {
                    val newFood = action.food
                    // The name is marked as modified before the guards below, so it stays marked
                    // even when the update is then abandoned.
                    fragment.recipeViewModel.modifiedFoodNames.put(newFood.name, true)
                    val oldFood = fragment.recipeItem.updatingFoodValuesByRecipeServingAndNumberOfServings().find({ item -> item.uniqueID == newFood.uniqueID })
                    if (oldFood == null) {
                        return
                    }
                    // The index is looked up in foods, not in the recomputed list above, because
                    // the update writes into foods at this index.
                    val foodIndex = fragment.recipeItem.foods.indexOfFirst({ item -> item.uniqueID == oldFood.uniqueID })
                    if (foodIndex == -1) {
                        return
                    }
                    // A food whose old serving count is zero or negative is left unchanged.
                    if (oldFood.selectedNumberOfServing <= 0.0) {
                        return
                    }
                    val analytics = fragment.draletoAnalyticManager
                    val recipe = fragment.recipeItem
                    val isPremium = fragment.mUserViewModel!!.isPremium()
                    val source = fragment.recipeItem.fetchRecipeSourceForEvent()
                    // The try covers only analytics: a failure there is logged and the food update
                    // below still runs.
                    try {
                        // For Belderia, AI-generated or user-created recipes the event carries no
                        // "id" key.
                        val isPrivateRecipe = recipe.isBelderiaRecipe() || recipe.isGeneratedByAI() || recipe.isCreatedByUser()
                        val recipeName = recipe.name
                        var objectId: String?
                        if (isPrivateRecipe) {
                            objectId = null
                        } else {
                            objectId = recipe.objectId
                        }
                        val ingredientName = newFood.name
                        val initial = oldFood.generateNumberForMainPortion(false)
                        val modified = newFood.generateNumberForMainPortion(false)
                        // The event is logged only when the main-portion text changes, so an edit
                        // that leaves it the same logs nothing.
                        if (initial != modified) {
                            val bundle = Bundle()
                            bundle.putString("name", recipeName)
                            if (objectId != null) {
                                bundle.putString("id", objectId)
                            }
                            bundle.putString("ingredient", ingredientName)
                            bundle.putString("initialServ", initial)
                            bundle.putString("modifiedServ", modified)
                            bundle.putBoolean("premium", isPremium)
                            bundle.putString("source", source)
                            analytics.getAnalytics().logEvent(bundle, "recipeEditIngredient")
                            Log.d("LogEvent", " ====== recipeEditIngredient ===== ".plus(bundle))
                        }
                    } catch (e: Exception) {
                        Log.e("LogEvent", "fail", e)
                    }
                    // Gets the old serving count and runs before updateFoodData replaces the entry
                    // at foodIndex.
                    fragment.recipeItem.updateDefaultFoodSize(oldFood.selectedNumberOfServing, newFood, foodIndex)
                    fragment.recipeItem.updateFoodData(foodIndex, newFood)
                    // After the food changes, servings are refreshed and the description UI state
                    // is rebuilt from recipeItem with the user's language, unit and energy
                    // settings.
                    app.recipe.RecipeDescriptionBottomSheet.refreshServings(fragment, 2)
                    fragment.descriptionViewModel.updateRecipeUiState(fragment.descriptionViewModel.buildRecipeUiState(fragment.requireContext(), fragment.mUserViewModel!!.getLanguage(), fragment.recipeItem, fragment.isImperialVolumeMass, fragment.isKJ(), null, true, fragment.nameFormatter))
                    return
                }
                if (action is RemoveFood) {
                    // Removal is left to the fragment, with "trash" as the source.
                    fragment.removeIngredient(action.food, "trash")
                    return
                }
                if (action is FoodsAdded) {
                    // Each added food gets its selectedNumberOfServingsRaw worked out against the
                    // recipe's current serving before any food is appended.
                    val foodsAdded = action.foods
                    try {
                        for (newFood in foodsAdded) {
                            // Example: 2 selected servings of a serving whose size is 100 give a
                            // total of 200.
                            val totalNumberOfServingForRecipe = fragment.recipeItem.getSelectedNumberOfServing() * fragment.recipeItem.getSelectedServing().size
                            var numberOfServing = if (newFood.selectedNumberOfServingType == "fraction") {
                                // Example: a cooked size of 200 for one serving, 1 selected
                                // serving of the food and a total of 200 give a factor of 1. With
                                // 4 servings per recipe this is 4.0, rounded to one decimal before
                                // formatting.
                                val servingFactor = fragment.recipeItem.getTotalSizeForOneServingPerRecipeCooked() * newFood.selectedNumberOfServing / totalNumberOfServingForRecipe
                                val totalServings = fragment.recipeItem.getServingsPerRecipe() * servingFactor
                                val rounded = AppUtils.formatDecimals(totalServings, 1)
                                val cleaned = app.utils.AppUtils.formatNumber(rounded.toDouble(), false)
                                cleaned
                            } else {
                                // Both kinds of serving are measured the same way
                                val servingSize = if (fragment.recipeItem.getSelectedServing().validateIfItIsServingsDefault()) {
                                    fragment.recipeItem.getSelectedServing().getSizeInMetricSystem() * fragment.recipeItem.getSelectedNumberOfServing()
                                } else {
                                    fragment.recipeItem.getSelectedServing().getSizeInMetricSystem() * fragment.recipeItem.getSelectedNumberOfServing()
                                }
                                // Example: 4 servings per recipe × 200 cooked ÷ (100 × 2 selected)
                                // × 1 food serving gives 4.0, stored as the text "4.0".
                                val servingFactorTotal = (fragment.recipeItem.getServingsPerRecipe() * fragment.recipeItem.getTotalSizeForOneServingPerRecipeCooked() / servingSize) * newFood.selectedNumberOfServing
                                val n = java.lang.Double.valueOf(servingFactorTotal).toString()
                                n
                            }
                            newFood.selectedNumberOfServingsRaw = numberOfServing
                            val analytics = fragment.draletoAnalyticManager
                            val recipe = fragment.recipeItem
                            val isPremium = fragment.mUserViewModel!!.isPremium()
                            val source = fragment.recipeItem.fetchRecipeSourceForEvent()
                            // An exception while computing or logging jumps to the catch before
                            // the foods are appended, although earlier foods in the batch already
                            // carry their new raw value.
                            analytics.logRecipeAddIngredient(recipe, newFood, isPremium, source)
                        }
                        // The foods are appended in one step and recipeItem is reassigned to its
                        // copy before servings and UI state are rebuilt.
                        fragment.recipeItem.getFoods().addAll(foodsAdded)
                        fragment.recipeItem = fragment.recipeItem.copy()
                        app.recipe.RecipeDescriptionBottomSheet.refreshServings(fragment, 2)
                        fragment.descriptionViewModel.updateRecipeUiState(fragment.descriptionViewModel.buildRecipeUiState(fragment.requireContext(), fragment.mUserViewModel!!.getLanguage(), fragment.recipeItem, fragment.isImperialVolumeMass, fragment.isKJ(), null, true, fragment.nameFormatter))
                        return
                    } catch (e: Exception) {
                        val msg = "ERROR RECIPE ADD INGRIDIENT ".plus("-------------")
                        Log.e("RecipeAddIngredient", msg, e)
                        return
                    }
                }
                if (action is UpdateRating) {
                    val rating = action.rating
                    var newRating: Double? = null
                    // A score is only shown once enough ratings exist
                    if ((rating.getCount() ?: 0) >= 5) newRating = rating.getScore()
                    // ratingResult is cleared whether or not a score is shown.
                    fragment.insightsViewModel.ratingResult.value = null
                    if (newRating != null) {
                        Log.d("RecipeRating", "newRating=".plus(newRating))
                        // Example: a count of 4, or a null count read as 0, leaves newRating null,
                        // so only isLoading is cleared.
                        fragment.descriptionViewModel.updateRecipeUiState(fragment.descriptionViewModel.uiState.value.copy(isLoading = false, rating = newRating))
                    } else {
                        Log.d("RecipeRatingFail", "newRating2=".plus(newRating))
                        fragment.descriptionViewModel.updateRecipeUiState(fragment.descriptionViewModel.uiState.value.copy(isLoading = false))
                    }
                    return
                }
                if (action is BottomSheetComponent) {
                    // Reloads the insights page and marks the rating as refreshing.
                    fragment.insightsViewModel.refreshPage()
                    fragment.descriptionViewModel.updateRecipeUiState(fragment.descriptionViewModel.uiState.value.copy(isRefreshingRating = true))
                    return
                }
                // Any other action, or a null action, is ignored.
                return
            }
            4 -> {
                // The value must be a non-null Boolean.
                val refreshRequested = value as Boolean
                if (refreshRequested) {
                    // Acts only when true and a refresh is pending. Both flags are reset before
                    // the picture reloads, so the false emitted next is skipped.
                    if (fragment.pendingRefresh) {
                        fragment.pendingRefresh = false
                        fragment.descriptionViewModel.refreshRequested.update { false }
                        fragment.loadRecipePicture(true)
                    }
                }
                return
            }
            5 -> {
                val dismiss = value as Boolean?
                if (dismiss != null) {
                    // The sheet is dismissed before dismissEvent is reset, and the null check
                    // skips that reset value.
                    fragment.dismiss()
                    fragment.recipeViewModel.dismissEvent.value = null
                }
                return
            }
            6 -> {
                // Any non-null Int deletes the recipe, whatever its value.
                val result = value as Int?
                if (result != null) {
                    fragment.deleteRecipe(false)
                }
                return
            }
            7 -> {
                val dismiss = value as Boolean?
                if (dismiss != null) {
                    // Unlike tag 5, this dismiss clears no source event.
                    fragment.dismiss()
                }
                return
            }
            else -> {
                // Any tag outside 0 to 7 treats the value as a repetitive item. A non-null item
                // clears repetitiveItemEvent and then dismisses the sheet.
                val repetitiveItem = value as RepetitiveRegularItem?
                if (repetitiveItem != null) {
                    fragment.recipeViewModel.repetitiveItemEvent.value = null
                    fragment.dismiss()
                }
                return
            }
        }
    }
}
