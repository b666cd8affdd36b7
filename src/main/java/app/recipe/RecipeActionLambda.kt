/*
 * Runs the recipe description sheet's actions and reads its launch arguments, chosen by an integer
 * id. Every name inside the body is resolved against the RecipeDescriptionBottomSheet through
 * with(fragment). Action ids open screens, show dialogs and sheets, toggle favorites or start a
 * recipe edit, and they return Unit. Getter ids return a Boolean, String, Int, Recipe or
 * DailyRecordMapperContext from the arguments Bundle or from view models, so each caller must cast
 * the Any? result to the type its id yields. The locked comparison branches hand openPaywall a
 * RecipeFragmentAction carrying another id as the unlock callback.
 */
package app.recipe

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.*
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.coordinatorlayout.widget.CoordinatorLayout
import mappers.DailyRecordMapperContext
import app.common.applyCameraSettings
import app.common.isNetworkAvailable
import app.common.openPaywall
import extensions.showAlertDialog
import app.common.showEditLockedNotice
import extensions.showMessage
import app.feedback.ItemFeedbackSheet
import app.healthconnect.UserSession
import app.paywall.ProviderSwitch
import app.recipe.ui.CreateRecipeUIState
import app.review.RecipeReviewBottomSheet
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.ui.cameraDefault.CameraDefaultActivity
import com.dalrivo.technologies.Draleto.refactor.ui.compareFoods.CompareFoodActivity
import java.io.Serializable
import java.util.Date

/** Runs one of the recipe screen's actions, chosen by [actionId]. */
class RecipeActionLambda(private val fragment: RecipeDescriptionBottomSheet, private val actionId: Int) : () -> Any? {
    override fun invoke(): Any? {
        with(fragment) {
            when(actionId) {
                // Id 0 loads the recipe with the premium flag before adding it to the meal plan.
                // setPremiumEnabled is only ever called with true, so when the feature is off the
                // view model keeps whatever premium state it already had.
                0 -> {
                    recipeViewModel.loadRecipe(recipeItem, isPremiumFeatureEnabled())
                    if (isPremiumFeatureEnabled()) recipeViewModel.setPremiumEnabled(true)
                    addRecipeToMealPlan()
                    return Unit
                }
                1 -> {
                    // The "compare" tap is logged before the unlock check, so it is recorded
                    // whether the comparison opens or the paywall appears. mUserViewModel!! throws
                    // if the user view model is null.
                    draletoAnalyticManager.logRecipeCardTapThreeDots(
                        "compare",
                        recipeItem.fetchRecipeSourceForEvent(),
                        mUserViewModel!!.isPremium()
                    )
                    // An unlocked recipe opens CompareFoodActivity through editRecipeLauncher. A
                    // locked one goes to the paywall instead.
                    if (isRecipeUnlocked){
                        (binding!!.rootLayout as CoordinatorLayout).context.run {
                            editRecipeLauncher.launch(
                                Intent(this, CompareFoodActivity::class.java).apply {
                                    // The plan's selected date is sent in milliseconds. With no
                                    // selected date (a null value), the current time is sent
                                    // instead.
                                    putExtra("COMPARE_FOOD_DATE", (mPlanViewmodel.selectedDate.value as Date?)?.time ?: System.currentTimeMillis())
                                    putExtra("ADD_COMPARE_MEAL_ITEM", recipeItem as Serializable)
                                    // This call sits inside apply, so it updates the plan view
                                    // model while the Intent is being built, before the launch
                                    // happens.
                                    mPlanViewmodel.setUserPremium(mUserViewModel!!.isPremium())
                                }, null
                            )
                        }
                    }else{
                        // The paywall is opened with origin "COMPARE_FOOD" and gets
                        // RecipeFragmentAction id 4 as its onUnlocked callback.
                        openPaywall(onUnlocked = RecipeFragmentAction(this, 4), origin = "COMPARE_FOOD")
                    }
                    return Unit
                }
                // getBoolean defaults to false for a missing key, and the elvis covers a null
                // Bundle, so this id never returns null.
                2 -> return arguments?.getBoolean("ARGS_ADDING_TO_RECIPE") ?: false
                3 -> {
                    draletoAnalyticManager.logRecipeCardTapThreeDots(
                        "feedback",
                        recipeItem.fetchRecipeSourceForEvent(),
                        mUserViewModel!!.isPremium()
                    )
                    // The insights flag falls back to false while isShowInsights holds no value.
                    // The sheet is shown with an empty tag.
                    ItemFeedbackSheet.createItemSheet("modal", "recipe", recipeItem, isShowInsights.value ?: false).show(
                        parentFragmentManager, ""
                    )
                    return Unit
                }
                4 -> {
                    // When editing is locked, only the notice is shown, and no "edit" analytics
                    // event is logged.
                    if (sharedPreferences.isEditLocked()) {
                        showEditLockedNotice(
                            ProviderSwitch(15)
                        )
                    } else {
                        draletoAnalyticManager.logRecipeCardTapThreeDots(
                            "edit",
                            recipeItem.fetchRecipeSourceForEvent(),
                            mUserViewModel!!.isPremium()
                        )
                        // Copy with a single serving, used to compute the serving values
                        val singleServingRecipe = recipeItem.copy(selectedNumberOfServings = 1)
                        // Servings and cooking time are passed as strings, and the photo Uri is
                        // parsed only when pictureUrl is non-null. The serving weight comes from a
                        // copy whose new total mass and calculated servings both take the
                        // single-serving result. That copy then yields its main-portion number in
                        // imperial or metric units, and the unit falls back to metric when
                        // preferences are missing.
                        recipeViewModel.startRecipeEdit(
                            createRecipeUIState = CreateRecipeUIState(
                                recipePhoto = recipeItem.pictureUrl?.let { Uri.parse(it) },
                                recipeName = recipeItem.name,
                                servingsCount = recipeItem.servingsPerRecipe.toString(),
                                cookingTime = recipeItem.preparationTime.toString(),
                                servingWeight = recipeItem.copy(
                                    newTotalMass = singleServingRecipe.servingsCalculated(mUserViewModel!!.language, false),
                                    servingsCalculated = singleServingRecipe.servingsCalculated(mUserViewModel!!.language, false),
                                    selectedBoiledSizeInGrams = recipeItem.getSelectedBoiledSizeInGrams()
                                ).generateNumberForMainPortion(isImperial = mUserViewModel!!.preferences?.metricPreferences?.isImperialMassVolume() ?: false),
                                nutritionLabel = recipeItem.fetchNutritionLabelCalculated(recipeItem.foods),
                                ingredients = recipeItem.foods,
                                cookingSteps = recipeItem.cookingSteps,
                                originalRecipe = recipeItem,
                            )
                        )
                    }
                    return Unit
                }
                // Id 5 repeats the comparison flow of id 1, except that its paywall callback uses
                // RecipeFragmentAction id 7.
                5 -> {
                    draletoAnalyticManager.logRecipeCardTapThreeDots(
                        "compare",
                        recipeItem.fetchRecipeSourceForEvent(),
                        mUserViewModel!!.isPremium()
                    )
                    if (isRecipeUnlocked){
                        (binding!!.rootLayout as CoordinatorLayout).context.run {
                            editRecipeLauncher.launch(
                                Intent(this, CompareFoodActivity::class.java).apply {
                                    putExtra("COMPARE_FOOD_DATE", (mPlanViewmodel.selectedDate.value as Date?)?.time ?: System.currentTimeMillis())
                                    putExtra("ADD_COMPARE_MEAL_ITEM", recipeItem as Serializable)
                                    mPlanViewmodel.setUserPremium(mUserViewModel!!.isPremium())
                                }, null
                            )
                        }
                    }else{
                        openPaywall(onUnlocked = RecipeFragmentAction(this, 7), origin = "COMPARE_FOOD")
                    }
                    return Unit
                }
                6 -> {
                    // The network check comes first. When offline, a message is shown and no
                    // dialog opens.
                    if (!isNetworkAvailable()) {
                        showMessage(getString(R.string.label_global_no_internet_access))
                        return Unit
                    }

                    val recipe = recipeItem
                    // Only a recipe that is already a favorite gets the confirmation dialog, and
                    // toggleFavorite(true) runs only when the user confirms. A recipe that is not
                    // a favorite leaves this id with no effect.
                    if (recipe.isFavorite()) {
                        showAlertDialog(
                            alertDialogObject = AlertDialobOject(
                                title = getString(R.string.recipe_unfavorite_title),
                                message = getString(R.string.recipe_unfavorite_message),
                                positiveButtonText = getString(R.string.label_confirm_unfavorite),
                                negativeButtonText = getString(R.string.label_global_cancel),
                                functionOnClickConfirmButon = {
                                    toggleFavorite(true)
                                }
                            )
                        )

                    } else {
                        return Unit
                    }
                    return Unit
                }
                // Id 7 repeats the comparison flow, except that its paywall callback uses
                // RecipeFragmentAction id 6.
                7 -> {
                    draletoAnalyticManager.logRecipeCardTapThreeDots(
                        "compare",
                        recipeItem.fetchRecipeSourceForEvent(),
                        mUserViewModel!!.isPremium()
                    )
                    if (isRecipeUnlocked){
                        (binding!!.rootLayout as CoordinatorLayout).context.run {
                            editRecipeLauncher.launch(
                                Intent(this, CompareFoodActivity::class.java).apply {
                                    putExtra("COMPARE_FOOD_DATE", (mPlanViewmodel.selectedDate.value as Date?)?.time ?: System.currentTimeMillis())
                                    putExtra("ADD_COMPARE_MEAL_ITEM", recipeItem as Serializable)
                                    mPlanViewmodel.setUserPremium(mUserViewModel!!.isPremium())
                                }, null
                            )
                        }
                    }else{
                        openPaywall(onUnlocked = RecipeFragmentAction(this, 6), origin = "COMPARE_FOOD")
                    }
                    return Unit
                }
                8 -> {
                    draletoAnalyticManager.logRecipeCardTapThreeDots(
                        "review",
                        recipeItem.fetchRecipeSourceForEvent(),
                        mUserViewModel!!.isPremium()
                    )
                    // The recipe is handed to the review sheet as a serializable argument under
                    // "ARGS_RECIPE".
                    RecipeReviewBottomSheet().apply {
                        arguments = Bundle().apply {
                            putSerializable("ARGS_RECIPE", recipeItem)
                        }
                    }.show(parentFragmentManager, "TAG_RECIPE_REVIEW")
                    return Unit
                }
                9 -> return arguments?.getBoolean("IS_BUTTON_FAVORITE_STATE_ACTIVE") ?: false
                10 -> {
                    // copy keeps every other field of the current UI state and turns on only the
                    // favorite loading flag, and this happens before the toggle starts.
                    descriptionViewModel.updateUiState(
                        descriptionViewModel.uiState.value.copy(
                            isFavoriteLoading = true
                        )
                    )
                    // Unlike id 14, this toggle passes false and has no network check or
                    // confirmation dialog.
                    toggleFavorite(false)
                    return Unit
                }
                11 -> {
                    // The stored camera settings are applied before CameraDefaultActivity starts.
                    // The PHOTO_RECIPE extra marks the launch as a recipe photo.
                    applyCameraSettings(sharedPreferences.getCameraSettings())
                    launchCamera.launch(Intent(requireContext(), CameraDefaultActivity::class.java).apply {
                        putExtra("PHOTO_RECIPE", true)
                    }, null)
                    return Unit
                }
                12 -> return arguments?.getBoolean("ARGS_IS_FRIN_PLAN_FRAGMENT") ?: false
                13 -> {
                    // Without storage access, pickVisualMediaLauncher is launched with the value
                    // from storagePermission(). With access, the picture picker opens directly.
                    if (!permissionsManager.hasStorageAccess()) {
                        pickVisualMediaLauncher.launch(permissionsManager.storagePermission(), null)
                    } else {
                        pickRecipePicture()
                    }
                    return Unit
                }
                14 -> {
                    // This toggles the favorite with true straight away, with no network check and
                    // no confirmation, unlike id 6.
                    toggleFavorite(true)
                    return Unit
                }
                15 -> return arguments?.getBoolean("ARGS_IS_FROM_TALLARIA_VOICE", false) ?: false
                16 -> return arguments?.getBoolean("ARGS_IS_UNLOCKED", false) ?: false
                17 -> return arguments?.getBoolean("IS_FROM_FAVORITE_DATABASE") ?: false
                // The empty-string default and the elvis together mean this id returns "" rather
                // than null when the key or the Bundle is missing.
                18 -> return arguments?.getString("ARGS_ADD_METHOD", "") ?: ""
                // From API 33 (TIRAMISU) the typed getSerializable is used, and older versions use
                // the untyped call. The as? cast gives null for a null Bundle, a missing key or a
                // value of another type.
                19 -> return arguments?.let {
                    @Suppress("DEPRECATION")
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getSerializable(
                        "REGULAR_ITEM_NAME", Recipe::class.java
                    ) else it.getSerializable("REGULAR_ITEM_NAME")
                } as? Recipe
                20 -> return arguments?.let {
                    // The key is checked first because getInt returns 0 for an absent key.
                    // Returning null keeps "no position" distinct from position 0.
                    if (it.containsKey("ARGS_SEARCH_RESULT_POSITION")) {
                        it.getInt("ARGS_SEARCH_RESULT_POSITION")
                    } else {
                        null
                    }
                }
                // The country falls back to UserSession.DEFAULT_COUNTRY when the view model or its
                // country is null. databaseLanguage!! throws when either of those is null, and
                // requireContext throws when the sheet is detached.
                21 -> return DailyRecordMapperContext(
                    context = requireContext(),
                    matchCountry = mUserViewModel?.country ?: UserSession.DEFAULT_COUNTRY,
                    currentLanguage = mUserViewModel?.databaseLanguage!!
                )
                22 -> return arguments?.getBoolean("IS_FROM_RECHANGES", false) ?: false
                // This is the only getter here that can return a null String, either when the
                // Bundle or the key is missing.
                23 -> return arguments?.getString("ARGS_TRACK_ID")
                24 -> return arguments?.getBoolean("AGRS_IS_FROM_BLOG", false) ?: false
                25 -> return arguments?.getBoolean("IS_FROM_PLAN_VIEW") ?: false
                26 -> return arguments?.getBoolean("IS_PLAN_SHARE", false) ?: false
                27 -> return arguments?.getBoolean("ARGS_IS_FROM_FAVORITES") ?: false
                // This id has no elvis, so a null Bundle returns null, while a present Bundle
                // without the key returns false. Any id not listed, including negatives and ids
                // above 28, falls through to the else branch, which reads
                // ARGS_IS_FROM_DATABASE_FRAGMENT.
                28 -> return arguments?.getBoolean("ARGS_CAN_APPLY_GEMINI")
                else -> return arguments?.getBoolean("ARGS_IS_FROM_DATABASE_FRAGMENT", false) ?: false
            }
        }
    }
}
