/*
 * Applies values from several of a RecipeBottomSheetFragment's flows to that fragment and its view
 * models, using one collector whose integer branch, fixed at construction, decides how emit casts
 * and handles each value. Branch 0 handles recipe UI events, branch 1 a new photo bitmap, branch 2
 * a boolean signal, branch 3 a share request, and any other branch recipe edit actions tagged with
 * a session id. The handler keeps no state of its own: it reads and replaces fragment.recipe and
 * editedRecipe, pushes copies of the recipe UI state and reports the current photo through
 * sendBitmap. Each branch casts the value with as, so a flow of the wrong type for its branch
 * fails with ClassCastException.
 */
package app.recipe

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.extensions.applyLanguage
import app.extensions.deepCopy
import app.extensions.showActionMessage
import extensions.showAlertDialog
import app.extensions.showInternalError
import extensions.showLoading
import app.format.formatDecimal
import app.share2.RecipeShareSmall
import app.sharing.ShareBottomSheet
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import belderia.RecipeUiEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import uidata.LoadState
import app.utils.AppUtils

// The branch selects which of the fragment's flows this collector handles.
class RecipeUiEventHandler(
    private val fragment: RecipeBottomSheetFragment,
    private val branch: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (branch) {
            // A null event is ignored, and every non-null event first hides the loading indicator,
            // including a RecipeLoadingEvent that then turns loading state back on.
            0 -> {

                (value as RecipeUiEvent?)?.let { recipeUiEvent ->
                    fragment.showLoading(false)
                    when (recipeUiEvent) {
                        is RecipeUiEvent.RecipeLoaded -> {
                            // Needs getMUserViewModel() to be non-null whenever a photo bitmap is
                            // present, because the !! below throws otherwise.
                            val result = recipeUiEvent.recipe
                            fragment.getMealViewModel().updatePremiumState(false)
                            // editedRecipe and recipe each come from their own deepCopy call on
                            // the loaded result, and both have their picture URL set to null.
                            fragment.editedRecipe = result.deepCopy()

                            fragment.editedRecipe?.apply {
                                this.setPictureUrl(null)
                            }
                            // errorMessage is given the edited recipe's uniqueID, or null when
                            // editedRecipe is null.
                            fragment.getMealViewModel().errorMessage = fragment.editedRecipe?.uniqueID
                            (fragment.getMealViewModel().photoBitmapFlow.value)?.let { bitmap ->
                                fragment.getMealViewModel().sendBitmap(
                                    bitmap = bitmap,
                                    type = "success",
                                    vip = fragment.getMUserViewModel()!!.isPremium,
                                    false,
                                    meal = fragment.getRecipeManager().currentMeal

                                )
                            }

                            // Assigned after the bitmap report, so sendBitmap runs while
                            // fragment.recipe still holds the previous recipe.
                            fragment.recipe = result.deepCopy().apply {
                                this.setPictureUrl(null)
                            }
                            // Binding comes last, so the UI reads the freshly assigned recipe.
                            fragment.bindRecipeUi()
                        }
                        is RecipeUiEvent.BelderiaSuccessAdjust -> {

                            // Copy of the recipe before the adjustment, kept for the message action
                            var prevRecipe : Recipe? = fragment.recipe?.deepCopy()

                            // The adjusted recipe must be non-null, or !! throws before the
                            // message is shown; prevRecipe was copied just before this assignment,
                            // so it holds the state before the adjustment.
                            fragment.recipe = recipeUiEvent.recipe!!
                            // The message action restores prevRecipe, which may be null when no
                            // recipe was set before the adjustment; binding!! needs the view to
                            // still exist.
                            fragment.showActionMessage(
                                fragment.binding!!.root,
                                message = fragment.getString(R.string.belderia_recipe_adjusted),
                                lottieIcon = com.dalrivo.technologies.Draleto.R.drawable.heart_anim,
                                show_alert = true,
                                onClickAction = { fragment.restoreRecipe(prevRecipe) }
                            )

                            // Rebinds after the message is queued so the sheet shows the adjusted
                            // values.
                            fragment.bindRecipeUi()
                        }
                        is RecipeUiEvent.BelderiaErrorState -> {
                            // An internal error ends the flow here and sends no bitmap report,
                            // unlike every other failure.
                            if (recipeUiEvent.failure is Failure.CustomInternalError) {
                                fragment.showInternalError()

                                // DialogFragment.dismiss throws IllegalStateException once the
                                // fragment manager has saved its state, so the sheet stays open in
                                // that case.
                                if (!fragment.parentFragmentManager.isStateSaved) {
                                    fragment.dismiss()
                                }
                            } else {
                                // A failed adjustment only drops loading back to IDLE and keeps
                                // the current recipe on screen; any other failure asks whether to
                                // retry or close.
                                if(recipeUiEvent.isAdjust) {
                                    fragment.getRecipeUiViewModel().updateRecipeUiState(fragment.getRecipeUiViewModel().exposedState.value.copy(
                                        isLoading = false,
                                        recipeLoadProgress = LoadState.IDLE
                                    ))
                                } else {
                                    // The dialog's two actions retry the request or close the
                                    // sheet.
                                    val deferredActionTask = { fragment.retryBelderia() }
                                    val deferredActionTask2 = { fragment.dismiss() }
                                    fragment.showConfirmDialog(
                                        deferredActionTask,
                                        deferredActionTask2
                                    )
                                }

                                // Runs for both adjust and non-adjust failures: the current photo,
                                // if any, is reported as "others" for meal suggestion failures and
                                // "internal" for all other failures, with the flag set to true.
                                when (recipeUiEvent.failure) {
                                    is Failure.MealSuggestionsRecipesError -> {
                                        fragment.getMealViewModel().photoBitmapFlow.value?.let {
                                            fragment.getMealViewModel().sendBitmap(
                                                it,
                                                "others",
                                                fragment.getMUserViewModel()!!.isPremium,
                                                true,
                                                meal = fragment.getRecipeManager().currentMeal
                                            )
                                        }
                                    }
                                    else -> {
                                        fragment.getMealViewModel().photoBitmapFlow.value?.let {
                                            fragment.getMealViewModel().sendBitmap(
                                                it,
                                                "internal",
                                                fragment.getMUserViewModel()!!.isPremium,
                                                true ,
                                                meal = fragment.getRecipeManager().currentMeal
                                            )
                                        }
                                    }
                                }
                            }
                        }

                        is RecipeUiEvent.RecipeConfirmEvent -> {
                            if (recipeUiEvent.maintainServings) {
                                // Captures the recipe reference now, so both save actions act on
                                // the recipe present when the event arrived, not on a later
                                // assignment.
                                val maintainServing = fragment.recipe
                                val positiveReplaceBtnAction = {
                                    fragment.saveRecipeKeepingServings(maintainServing)
                                }

                                val negativeReplaceBtnAction = {
                                    fragment.saveRecipeAdjustingServings(maintainServing)
                                }
                                val savedialogString = fragment.getString(
                                    R.string.save_recipe_dialog_title
                                )
                                val savedialogStringMessage = fragment.getString(
                                    R.string.save_recipe_dialog_message
                                )
                                val titleBtnText = fragment.getString(R.string.maintain_serving)
                                val cancelBtnText = fragment.getString(R.string.adjust_serving)
                                // A click on the replace button saves with adjusted servings, and
                                // a click on the cancel button, labelled with the adjust_serving
                                // text, saves keeping servings.
                                fragment.showAlertDialog(
                                    AlertDialobOject(
                                        title = savedialogString,
                                        message = savedialogStringMessage,
                                        messageTextColor = -1,
                                        customTitleBtn = titleBtnText,
                                        customCancelBtn = cancelBtnText,
                                        onReplaceClickAction = { negativeReplaceBtnAction() },
                                        onCancelClickAction = { positiveReplaceBtnAction() }
                                    )
                                )
                            } else {
                                // Without maintainServings the user is asked to generate a new
                                // recipe or close the sheet.
                                val deferredActionTask = { fragment.generateRecipe() }
                                val deferredActionTask2 = { fragment.dismiss() }
                                fragment.showConfirmDialog(
                                    deferredActionTask,
                                    deferredActionTask2
                                )

                                // The current photo, if any, is reported as "others" with the flag
                                // true, as in the suggestion failure case.
                                fragment.getMealViewModel().photoBitmapFlow.value?.let {

                                    fragment.getMealViewModel().sendBitmap(
                                        it,
                                        "others",
                                        fragment.getMUserViewModel()!!.isPremium,
                                        true,
                                        meal = fragment.getRecipeManager().currentMeal
                                    )
                                }
                            }
                        }
                        is RecipeUiEvent.BelderiaRecipeCreated -> {
                        }
                        is RecipeUiEvent.RecipeLoadingEvent -> {
                            // Only a true loading flag changes the UI state, resetting the
                            // progress pair to (0, 0); a false flag leaves it to other events.
                            if(recipeUiEvent.isLoading) {
                                fragment.getRecipeUiViewModel().updateRecipeUiState(fragment.getRecipeUiViewModel().exposedState.value.copy(
                                    isLoading = true,
                                    recipeLoadProgress = LoadState.LOADING,
                                    loadingProgress = Pair(0, 0)
                                ))
                            }
                        }
                        else -> {}
                    }
                }
            }

            1 -> {
                // The emitted bitmap only triggers the update; the image stored is read again from
                // photoBitmapFlow, so both must agree.
                if ((value as Bitmap?) != null) {
                    fragment.getRecipeUiViewModel().updateRecipeUiState(fragment.getRecipeUiViewModel().exposedState.value.copy(
                        editImage = fragment.getMealViewModel().photoBitmapFlow.value
                    ))
                }
            }

            2 -> {
                // Any non-null Boolean, true or false, clears the swiped meal; a null value does
                // nothing.
                if ((value as Boolean?) != null) {
                    fragment.getMPlanViewmodel().swipedMeal(null)
                    // The source action fires only when the fragment is not loading, so a signal
                    // during a load is dropped rather than queued.
                    when {
                        fragment.isLoading() -> {

                        }
                        else -> {
                            fragment.onSourceAction.invoke("belderia")
                        }
                    }
                }
            }

            3 -> {
                // The second element of the pair is used as the share text; the first is not read.
                val sharePair = value as Pair<*, String>?
                if (sharePair != null) {

                    val mealViewModel = fragment.getMealViewModel()
                    // Launched without waiting, so clearing the media state on the IO dispatcher
                    // may still be running while the share sheet opens.
                    mealViewModel.viewModelScope.launch(Dispatchers.IO) {
                        mealViewModel.clearRecipeMediaState()
                    }

                    // With no current recipe nothing is shared, though the media state clear above
                    // has already been launched.
                    fragment.recipe?.let {
                        // The stored language is applied before the share object and sheet are
                        // built, so their text resolves in that language.
                        fragment.applyLanguage(fragment.sharedPreferences.getLanguage())
                        val shareType = RecipeShareSmall(
                            kind = 3,
                            recipe = it,
                            text = sharePair.second
                        )

                        // These argument keys and values are what ShareBottomSheet receives; the
                        // share type goes in as a Serializable.
                        val args = Bundle()
                        args.putBoolean("IS_FROM_SCREENSHOT", false)
                        args.putSerializable("ARGS_INPUT_SHARE_TYPE", shareType)
                        args.putString("SHARE_BOTTOM_SHEET_SOURCE", "recipe")

                        val bottomSheetFragment = ShareBottomSheet()
                        bottomSheetFragment.arguments = args
                        // Shown on the parent's fragment manager under the tag "ShareBottomSheet".
                        bottomSheetFragment.show(fragment.parentFragmentManager,"ShareBottomSheet")
                    }
                }
            }

            else -> {
                // The pair's element types are not checked at runtime by this cast; a wrong
                // element type fails when first or second is used.
                val sessionAndBlock = value as Pair<String, RecipeAction>
                val sessionId = sessionAndBlock.first
                val block = sessionAndBlock.second
                // Actions from another recipe session are ignored, so a stale sheet cannot change
                // the current recipe.
                if (sessionId == fragment.recipeSessionId) {
                    when (block) {
                        is UpdateFood -> {
                            // The food name is marked in updatedFoodNames before any lookup, even
                            // when the update is later skipped.
                            val updateFoodTask = block.food

                            fragment.recipe?.let { recipe ->
                                fragment.getRecipeManager().updatedFoodNames[updateFoodTask.name] = true
                                // The food is looked up in the list scaled by the recipe's serving
                                // and number of servings, but its position is taken from
                                // recipe.foods by the same uniqueID.
                                val latestFood =
                                    recipe.updatingFoodValuesByRecipeServingAndNumberOfServings()
                                        .find { it.uniqueID == updateFoodTask.uniqueID }
                                latestFood?.let {
                                    val position = recipe.foods.indexOfFirst { it2 -> it2.uniqueID == it.uniqueID }
                                    // Skips foods missing from recipe.foods and scaled foods with
                                    // zero or negative servings.
                                    if(position != -1 && it.selectedNumberOfServing > 0) {
                                        // The default size is set from the scaled servings before
                                        // updateFoodData writes the new food at that position.
                                        recipe.updateDefaultFoodSize(
                                            latestFood.selectedNumberOfServing,
                                            updateFoodTask,
                                            position
                                        )
                                        recipe.updateFoodData(position, updateFoodTask)
                                        fragment.refreshRecipeState(recipe)
                                        // Rebuilds the whole UI state from the changed recipe,
                                        // needs the fragment attached for requireContext, and
                                        // needs a user view model because of !!.
                                        val nutrition = fragment
                                            .getRecipeUiViewModel()
                                            .buildRecipeUiState(
                                                fragment.requireContext(),
                                                fragment.getMUserViewModel()!!.language,
                                                recipe,
                                                fragment.isImperialVolumeMass(),
                                                fragment.isKJ(),
                                                null, true, fragment.getTextUtils()
                                            )
                                        fragment.getRecipeUiViewModel().updateRecipeUiState(nutrition)
                                    }
                                }
                            }
                        }
                        is RemoveFood -> {
                            val removeFoodTask = block.food
                            // ingredientRemoved is set only if removeIngredient returns normally;
                            // an exception is printed and leaves the flag as it was.
                            try {
                                println("RECIPE_FOOD_ITEM_DELETED")
                                fragment.removeIngredient(removeFoodTask)
                                fragment.ingredientRemoved = true
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        is FoodsAdded -> {
                            // Each new food gets a raw servings string scaled to the recipe before
                            // the foods are added; any missing recipe value falls back to 1.0, or
                            // 1 for servings per recipe.
                            val foodItems = block.foods
                            try {
                                val recipe = fragment.recipe
                                foodItems.forEach {
                                    // step1 and step2 depend only on the recipe, so they are the
                                    // same for every food, e.g. 2 servings of size 1.5 give step2
                                    // = 3.0.
                                    val step1 = recipe?.selectedNumberOfServing ?: 1.0
                                    val step2 = step1 * (recipe?.selectedServing?.size ?: 1.0)
                                    it.selectedNumberOfServingsRaw =
                                        if (it.selectedNumberOfServingType == "fraction") {
                                            // Fraction example: food servings 0.5 and cooked total
                                            // 600 give step3 = 300; with step2 = 3 and 4 servings
                                            // per recipe, step4 = 300 / 12 = 25.0.
                                            var step3 = it.selectedNumberOfServing
                                            step3 *= recipe?.totalSizeForOneServingPerRecipeCooked ?: 1.0
                                            val step4 =
                                                step3 / (step2 * (recipe?.servingsPerRecipe ?: 1))
                                            // The fraction result is passed through
                                            // AppUtils.formatDecimals with 1 and then
                                            // formatDecimal; the other case uses the plain
                                            // toString of the double.
                                            AppUtils.formatDecimals(step4, 1).formatDecimal()
                                        } else {
                                            // Other example: metric size 250 times 2 servings
                                            // gives 500; then 4 servings per recipe times cooked
                                            // total 600 divided by 500 gives 4.8, and times food
                                            // servings 0.5 gives "2.4".
                                            var step5 =
                                                (recipe?.selectedServing?.sizeInMetricSystem
                                                    ?: 1.0) * (recipe?.selectedNumberOfServing
                                                    ?: 1.0)
                                            step5 = (recipe?.servingsPerRecipe
                                                ?: 1).toDouble() * (recipe?.totalSizeForOneServingPerRecipeCooked
                                                ?: 1.0) / step5
                                            step5 *= it.selectedNumberOfServing
                                            step5.toString()
                                        }
                                }
                                // Foods are appended to recipe.foods only after every raw value is
                                // set; with no recipe nothing is added or rebuilt.
                                recipe?.foods?.addAll(foodItems)
                                recipe?.let {
                                    fragment.refreshRecipeState(it)
                                    val nutrition = fragment
                                        .getRecipeUiViewModel()
                                        .buildRecipeUiState(
                                            fragment.requireContext(),
                                            fragment.getMUserViewModel()!!.language,
                                            it,
                                            fragment.isImperialVolumeMass(),
                                            fragment.isKJ(),
                                            null, true, fragment.getTextUtils()
                                        )
                                    fragment.getRecipeUiViewModel().updateRecipeUiState(nutrition)
                                }
                                // Set after a successful add as well as after a removal, and only
                                // when no exception was thrown above.
                                fragment.ingredientRemoved = true
                            } catch (e: Exception) {
                                // Any failure is logged here, and ingredientRemoved stays
                                // unchanged.
                                Log.e("RecipeAddIngredient", "ERROR RECIPE ADD INGRIDIENT -------------", e)
                            }
                        }
                        is UpdateRating, is BottomSheetComponent -> {}
                    }
                }
            }
        }
    }
}
