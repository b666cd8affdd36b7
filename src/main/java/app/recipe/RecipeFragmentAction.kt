/*
 * A zero-argument function object, bound to one RecipeDescriptionBottomSheet and one action id,
 * that runs the sheet action the id selects. Some ids read launch arguments and return a Boolean
 * or String. Some build drawables. The rest cause UI side effects, such as opening sheets,
 * paywalls, launchers or the coach chat, and return Unit. Paywall branches pass a
 * FragmentActionLambda on the same sheet with its own id, so the follow-up step is also chosen by
 * number. Callers must cast the Any? result to the type their id yields.
 */
package app.recipe

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.*
import android.content.Intent
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.util.Log
import app.coach.DraletoCoachLauncher
import app.healthconnect2.LogEventTracker
import app.util3.AppUtils
import coach.chat.ui.CoachChatSource
import coach.chat.ui.SubSource
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RegularItem
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.CreateChatAndReplyRequest
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallActivity
import com.dalrivo.technologies.Draleto.refactor.ui.cameraDefault.CameraDefaultActivity
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment
import androidx.core.content.ContextCompat
import factory.FragmentFactory
import results.FragmentResults
import app.util.ObjectCopier
import utils.ViewUtils

class RecipeFragmentAction(
    private val `fragment`: RecipeDescriptionBottomSheet,
    private val actionId: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        // The result type depends on actionId: Boolean for argument flags, Drawable or
        // TransitionDrawable for 1 to 3, String for 28, and Unit otherwise. Any id not listed,
        // including negatives, falls to the camera branch at the end.
        val result = when (actionId) {
            // A missing arguments bundle and a missing key both give false.
            0->{fragment.arguments?.getBoolean("ARGS_IS_FROM_TALLARIA_UPDATE",false) ?: false}
            1->{ContextCompat.getDrawable(fragment.requireContext(), 2131233551)}
            2->{ContextCompat.getDrawable(fragment.requireContext(), 2131233552)}
            // Cross-fades between the sheet's start and end drawables, so both must already be set
            // on the fragment.
            3->{TransitionDrawable(arrayOf(fragment.transitionStartDrawable, fragment.transitionEndDrawable))}
            4->{fragment.arguments?.getBoolean("ARGS_IS_AFTER_CREATE_WITH_AI",false) ?: false}
            // Only an editable recipe opens the database picker in ingredient mode; otherwise the
            // recipe paywall is shown.
            5->{if (fragment.canEditRecipe) {
                val databaseFragment: DatabaseFragment = FragmentFactory.createDatabaseFragment(511)
                // These flags go through arguments?., so if the factory returned a fragment
                // without a bundle they are silently not set.
                databaseFragment.arguments?.putBoolean("ADD_FOOD_TO_RECIPE", true)
                databaseFragment.arguments?.putBoolean("ARGS_IS_INGREDIENT", true)
                databaseFragment.show(fragment.parentFragmentManager, "addFoodWithoutModifiedBaseRecipe")
            } else {
                ViewUtils.showPaywall(fragment, null, FragmentActionLambda(fragment, 25), "RECIPE_DETAIL", 1)
            }
            Unit}
            6->{ fragment.arguments?.getBoolean("actualizarAlimento",false) ?: false}
            7->{fragment.onPrimaryActionClicked(true)
            Unit}
            8->{fragment.onSecondaryActionClicked(true)
            Unit}
            // The result bundle is published under COMPARE_FOOD_UPDATED before the dialog is
            // dismissed, so the listener receives the recipe as it stands at that moment.
            9->{val bundle = Bundle()
            bundle.putSerializable("COMPARE_FOOD_UPDATED", fragment.recipeItem)
            FragmentResults.setResult(bundle, fragment, "COMPARE_FOOD_UPDATED")
            fragment.dialog?.dismiss()
            Unit}
            10->{ViewUtils.showPaywall(fragment, null, FragmentActionLambda(fragment, 3), "RECIPE_DETAIL", 1)
            Unit}
            // getBoolean without a default still returns false for an absent key; a null bundle
            // also ends in false.
            11->{fragment.arguments?.getBoolean("IS_FROM_RECENT_MEAL") ?: false}
            12->{val analytic : LogEventTracker = fragment.draletoAnalyticManager
            val recipe = fragment.recipeItem
            // Recipes created by Belderia, AI or the user are logged by name only; their objectId is
            // left out of the event.
            try{val canLog = !(recipe.isBelderiaRecipe || recipe.isGeneratedByAI || recipe.isCreatedByUser)
            val name = recipe.name
            val id = if(canLog) recipe.objectId else null
            val bundle = Bundle()
            bundle.putString("name", name)
            id?.let { bundle.putString("id", it) }

            analytic.analytics.logEvent(bundle, "recipePaywallOpened")
            android.util.Log.d("LogEvent", " ====== recipePaywallOpened ===== $bundle")}
            catch (e: Exception){android.util.Log.e("LogEvent", "fail", e)}
            Unit}
            13->{val isFromDatabase = fragment.recipeItem
                // Opens the feedback item sheet for the current recipe; the insights flag is false
                // when isShowInsights holds no value yet.
                AppUtils.createItemSheet(
                    "modal",
                    "recipe",
                    isFromDatabase,
                    fragment.isShowInsights.value ?: false,
                )
                    .show(fragment.parentFragmentManager, "TAG_RECIPE_FEEDBACK_AI")
            Unit}
            // At most three recipes can be unlocked for free. With 2 unlocked, this recipe is
            // inserted and the result is observed; with 3, the paywall opens instead. The cast
            // throws if unlockedRecipes has no value.
            14->{if ((fragment.recipeViewModel.unlockedRecipes.value as List<*>).size < 3) {
                val recipeViewModel = fragment.recipeViewModel
                val objectId = fragment.recipeItem.objectId
                val data = recipeViewModel.insertUnlockedRecipe(objectId)
                data.observe(fragment.viewLifecycleOwner, RecipeDataObserver(fragment, 2))
            } else {
                ViewUtils.showPaywall(fragment, null, FragmentActionLambda(fragment, 0), "RECIPE_DETAIL", 1)
            }
            Unit}
            // Dismissing is skipped when the sheet is no longer attached.
            15->{if (ViewUtils.isAttached(fragment)) {
                ViewUtils.dismiss(fragment)
            }
            Unit}
            16->{fragment.arguments?.getBoolean("ARGS_IS_FROM_ADDING_BUTTON") ?: false}
            // Only premium users reach the coach chat; the !! throws if the user view model is
            // null.
            17->{if(fragment.mUserViewModel!!.isPremium){fragment.sharedPreferences.markCoachInsightsOpened()
            val newRecipe = ObjectCopier.deepCopy(fragment.recipeItem) as Recipe
            // isEaten is cleared on the copy, not on recipeItem, when the sheet is opened from the
            // meal plan builder.
            if (fragment.isFromMealPlanBuilder()) {
            newRecipe.isEaten = false
            }
            // Both !! operators throw if no daily record is selected or the sheet has no meal.
            val request = CreateChatAndReplyRequest.createChatAndReplyRequestForInsights(
                newRecipe,
                fragment.mPlanViewmodel.selectedDailyRecord.value!!,
                fragment.meal!!,
            )
            fragment.draletoCoachSharedDataRepository.setRegularItemOpened(newRecipe)
            fragment.draletoCoachSharedDataRepository.setDailyRecordSelected(
                fragment.mPlanViewmodel.selectedDailyRecord.value
            )
            // recipeItem is lateinit and may not be set yet
            val currentRecipe: Recipe? = try {
                fragment.recipeItem
            } catch (e: UninitializedPropertyAccessException) {
                null
            }
            // Checks whether the recipe's calories changed since the copyRecipe snapshot. Either
            // way the snapshot is replaced with the current recipe, so the next call compares
            // against this state. Example: a snapshot of 400 kcal against a current 450 gives
            // true; a first call with no snapshot gives false.
            val notifyMealBuilde = if (currentRecipe != null) {
              val newFoodCalories = currentRecipe.fetchNutritionLabelCalculated(
                  currentRecipe.updatingFoodValuesByRecipeServingAndNumberOfServings()
              ).calories
                    val copyRecipe = fragment.copyRecipe
                    if(copyRecipe != null){

                        val originalFoodCalories = copyRecipe.fetchNutritionLabelCalculated(
                            copyRecipe.updatingFoodValuesByRecipeServingAndNumberOfServings()
                        ).calories
                        fragment.copyRecipe = ObjectCopier.deepCopy(fragment.recipeItem) as Recipe
                        Log.d("RecipeNewUI","originalFoodCalories $originalFoodCalories")
                        Log.d("RecipeNewUI","newFoodCalories $newFoodCalories")
                        originalFoodCalories != newFoodCalories
                    }else{
                        fragment.copyRecipe = ObjectCopier.deepCopy(fragment.recipeItem) as Recipe
                        false
                    }

                } else false

            // When calories changed, the pending long id is dropped from both the analytics event
            // and the chat intent.
            val pendingLong = if(notifyMealBuilde) null else fragment.pendingLongId

            fragment.draletoAnalyticManager.logCoachInsightsOpened(
            pendingLong,
            fragment.mCurrentDailyRecordViewModel,
            newRecipe
            )
            val intent = DraletoCoachLauncher.createIntent(
            fragment.requireContext(),
            CoachChatSource.INSIGHTS,
            if(fragment.descriptionViewModel.uiState.value.recipe?.isGeneratedByAI == true)SubSource.INSIGHT_CREATED_WITH_IA else SubSource.INSIGHT_RECIPE,
            request,
            pendingLongId = pendingLong,
            )
            fragment.permissionLauncher.launch(intent)}else{
            // Non-premium users get the custom coach paywall, tagged with the INSIGHTS source.
            val intent = Intent(
            fragment.requireContext(),
            PayWallActivity::class.java
            ).apply {
            putExtra("SHOW_CUSTOM_PAYWALL", "CUSTOM_PAYWALL_DRALETO_COACH")
            putExtra("ARGS_SOURCE", CoachChatSource.INSIGHTS)
            }
            ViewUtils.showPaywall(fragment,intent, FragmentActionLambda(fragment, 2),"DRALETO_COACH",2)
            }
            Unit}
            // An unlocked recipe only shows a snackbar here; a locked one opens the recipe
            // paywall.
            18->{if(fragment.descriptionViewModel.uiState.value.isRecipeUnlock){val root = fragment.binding.root
            ViewUtils.showSnackbar(fragment,root,"Falta función v2 de dobby",2131232912)}
            else{ViewUtils.showPaywall(fragment, null, FragmentActionLambda(fragment, 1), "RECIPE_DETAIL", 1)}
            Unit}
            19->{fragment.arguments?.getBoolean("ARGS_HAVE_TO_SEARCH_DATA_IN_REMOTE",false) ?: false}
            20->{fragment.arguments?.getBoolean("ARGS_IS_FROM_FLOATING_BUTTON") ?: false}
            21->{fragment.arguments?.getBoolean("ARGS_IS_FROM_ADDING_BUTTON_TALLARIA") ?: false}
            22->{fragment.arguments?.getBoolean("ARGS_IS_FROM_PLANNER_TUTORIAL", false) ?: false}
            23->{fragment.arguments?.getBoolean("IS_FROM_COMPARE_FOODS") ?: false}
            24->{fragment.arguments?.getBoolean("COMPARE_FOOD_IS_FROM_TALLARIA") ?: false}
            // Does nothing when the sheet is no longer attached to an activity.
            25->{fragment.activity?.finish()
            Unit}
            26->{val getStoragePermission = fragment.permissionsManager.getStoragePermission()
            // The visual media picker is launched with whatever getStoragePermission returns as
            // its input.
            fragment.pickVisualMediaLauncher.launch(
                getStoragePermission
            )
            Unit}
            // While a notice is pending, only the notice is shown, with an empty callback, and
            // nothing is added.
            27->{if(fragment.sharedPreferences.isNoticePending()) {
            ViewUtils.showNotice(fragment,{
                }
            )
            }else{
            val recipeViewModel = fragment.recipeViewModel
            val item = ObjectCopier.deepCopy(fragment.recipeItem) as RegularItem
            // The copied recipe is posted as itemToAdd before fetchList runs, and the list result
            // is then observed for the sheet's view lifetime.
            recipeViewModel.itemToAdd.post(item)
            val data = fragment.recipeViewModel.fetchList()
            data.observe(fragment.viewLifecycleOwner, RecipeDataObserver(fragment, 5))
            }
            Unit}
            // Falls back to an empty origin when the bundle or the key is missing.
            28->{fragment.arguments?.getString("RECIPE_ORIGIN","") ?: ""}
            else->{ViewUtils.updateLocale(fragment, fragment.sharedPreferences.getLanguage())
            val intent = Intent(fragment.requireContext(), CameraDefaultActivity::class.java).apply {
            putExtra("PHOTO_RECIPE", true)
            }
            fragment.galleryLauncher.launch(intent)
            Unit}
        }
        return result
    }
}
