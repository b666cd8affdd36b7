/*
 * Maps an integer action id to one side effect for a Compose screen, using the fragment and view
 * models held by the shared ComposeParams. Callers build one instance per id and call it as a
 * no-argument function. Ids 2, 5 and 15 return the fragment's openView argument as a String. Every
 * other branch navigates, shows a dialog, logs or resets view model state, then returns Unit. Most
 * branches dereference the fragment with !!, so invoking them while ComposeParams has no fragment
 * throws NullPointerException.
 */
package app.callbacks

import android.os.Bundle
import android.util.Log
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.NavHostFragment
import app.calroria.CalroRiaUiState
import app.calroria.copy
import app.melvera.DailyRecordSyncCoroutine
import app.melvera.PlannerSuggestionsCoroutine
import app.referral.ui.ReferralBottomSheetFragment
import app.sharing.ShareSelectMealsBottomSheet
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.MealSuggestionFilterPreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.activities.ProfilePlanActivity
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.share.dataclass.DailyrecordTemplate
import util.CopyUtils
import utils.ViewUtils
import flows.StateFlowHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import support.util.MiscUtils as NavigationHelpers
import reportbug.ReportBugFragment
import suggestion.SuggestionType
import ui.configureplan.BottomSheetFactory

/**
 * Click / value callback for compose screens; [actionId] selects the action to run.
 */
class ComposeParamsAction(val composeParams: ComposeParams, val actionId: Int) : () -> Any? {
    /**
     * The else branch makes the when cover every Int, so each id, including negatives and values
     * above 21, runs exactly one branch.
     */
    override fun invoke(): Any? {
        when (actionId) {
            0 -> {
                // navigateUp's Boolean result is discarded, so the callback returns Unit whether
                // or not there was a destination to go back to.
                NavHostFragment.findNavController(composeParams.fragment!!).navigateUp()
                return Unit
            }

            1 -> {
                val navController = NavHostFragment.findNavController(composeParams.fragment!!)
                // Passes the fixed id and this fragment's controller to dispatchResult instead of
                // calling navigate directly.
                NavigationHelpers.dispatchResult(
                    2131362046, navController
                )
                return Unit
            }

            // getString's default covers a missing key and the elvis covers a null arguments
            // Bundle, so the result is never null; with no arguments it is an empty string.
            2 -> return composeParams.fragment!!.arguments?.getString("openView", "") ?: ""
            3 -> {
                // Throws if the view model, its uiState or its value is null. copy changes only
                // isVisible, so the other CalroRiaUiState fields are kept.
                val uiState = composeParams.configurationPlanViewModel?.uiState?.value as CalroRiaUiState?
                val toggledVisibility = !uiState!!.isVisible
                val configurationPlanViewModel1 = composeParams.configurationPlanViewModel
                configurationPlanViewModel1?.updateState(
                    (composeParams.configurationPlanViewModel!!.uiState!!.value as CalroRiaUiState)
                        .copy(isVisible = toggledVisibility)
                )
                return Unit
            }

            4 -> {
                // ActionOnlyNavDirections carries only the action id and an empty arguments
                // Bundle, so this branch passes no arguments to the destination.
                val navAction = ActionOnlyNavDirections(2131362071)
                val navController = NavHostFragment.findNavController(composeParams.fragment!!)
                navController.navigate(navAction)
                return Unit
            }

            // Same lookup as id 2: returns openView or an empty string.
            5 -> return composeParams.fragment!!.arguments?.getString("openView", "") ?: ""
            6 -> {
                val navController = NavHostFragment.findNavController(composeParams.fragment!!)
                navController.navigate(ActionOnlyNavDirections(2131362074))
                return Unit
            }

            7 -> {
                val navController = NavHostFragment.findNavController(composeParams.fragment!!)
                navController.navigate(ActionOnlyNavDirections(2131362072))
                return Unit
            }

            8 -> {
                val navController = NavHostFragment.findNavController(composeParams.fragment!!)
                navController.navigate(ActionOnlyNavDirections(2131362073))
                return Unit
            }

            9 -> {
                // The event is logged through the menu view model's resourceProvider before
                // navigation starts.
                val analyticsManager = composeParams.menuSharedViewModel!!.resourceProvider
                analyticsManager.getAnalytics().logEvent(Bundle(), "recipeTapSettings")
                // navigate gets no arguments Bundle and no NavOptions.
                NavHostFragment.findNavController(composeParams.fragment!!).navigate(2131361943, null, null)
                return Unit
            }

            10 -> {
                val dialog = ReportBugFragment()
                // Arguments are attached before show because a fragment's arguments cannot be
                // replaced once it is added and its state is saved.
                dialog.arguments = Bundle().apply {
                    putBoolean("ARGS_IS_FROM_DRALETO_COACH", false)
                }
                dialog.show(composeParams.fragment!!.parentFragmentManager, "")
                return Unit
            }

            11 -> {
                Log.d("ProfileFragment", "show back animation screen")
                // When the hosting activity is ProfilePlanActivity, the activity is finished; in
                // any other activity the branch navigates by id instead.
                if (composeParams.fragment!!.activity is ProfilePlanActivity) {
                    composeParams.fragment!!.activity?.finish()
                } else {
                    val navController = NavHostFragment.findNavController(composeParams.fragment!!)
                    navController.navigate(2131364974, null, null)
                }
                return Unit
            }

            12 -> {
                println("clicklable")
                val navController = NavHostFragment.findNavController(composeParams.fragment!!)
                // Same dispatch as id 1, with a different fixed id.
                NavigationHelpers.dispatchResult(
                    2131362052, navController
                )
                return Unit
            }

            13 -> {
                // Trailing argument is the default-argument mask
                ViewUtils.openPremium(composeParams.fragment, null, null, "BANNER_GET_PREMIUM_FROM_SETTINGS", 7)
                return Unit
            }

            14 -> {
                val dialog = ReferralBottomSheetFragment()
                // The referral sheet gets a single string argument, ARGS_SOURCE set to MANUAL.
                dialog.arguments = Bundle().apply {
                    putString("ARGS_SOURCE", "MANUAL")
                }
                dialog.show(composeParams.fragment!!.parentFragmentManager, "")
                return Unit
            }

            // Third copy of the openView lookup, with the same empty-string fallback.
            15 -> return composeParams.fragment!!.arguments?.getString("openView", "") ?: ""
            16 -> {
                NavHostFragment.findNavController(composeParams.fragment!!).navigate(ActionOnlyNavDirections(2131362076))
                return Unit
            }

            17 -> {
                val navController = NavHostFragment.findNavController(composeParams.fragment!!)
                navController.navigate(ActionOnlyNavDirections(2131362077))
                return Unit
            }

            18 -> {
                val navController = NavHostFragment.findNavController(composeParams.fragment!!)
                navController.navigate(ActionOnlyNavDirections(2131362078))
                return Unit
            }

            19 -> {
                val rechangeViewModel = composeParams.rechangeViewModel
                // Both calls are safe calls, so with no rechangeViewModel or no pageLiveData
                // nothing is posted and the branch still returns Unit.
                rechangeViewModel?.pageLiveData?.postEvent(true)
                return Unit
            }

            20 -> {
                val rechangeViewModel = composeParams.rechangeViewModel!!
                // Only the current meal, which may be null, varies between calls; the other three
                // arguments are fixed.
                val dialog = BottomSheetFactory.create(rechangeViewModel.mealLiveData.value as Meal?, false, false, 56)
                dialog.show(composeParams.fragment!!.parentFragmentManager, "")
                return Unit
            }

            21 -> {
                // Haptic feedback runs first and is enabled only if the stored vibration
                // preference is on.
                ViewUtils.performHapticFeedback(
                    composeParams.fragment!!,
                    composeParams.sharedPreferencesDraleto!!.isPhoneVibrationEnabled()
                )
                val rechangeViewModel = composeParams.rechangeViewModel!!
                // The daily record, user, preferences and current meal are all read with !!, so a
                // missing one throws before any filter state is reset.
                val dailyRecord = (composeParams.planViewModel?.dailyRecordByDate?.value as DailyRecord?)!!
                val menuMeal = composeParams.menuSharedViewModel!!.userLiveData.value!! as User
                val planFragment = composeParams.sharedPreferencesDraleto!!
                val mealFlow = rechangeViewModel.mealLiveData

                // The default filter is looked up from the meal type id before the resets and is
                // written into the user copy further down.
                val mealSuggestionFilterPreferencesDefault =
                    MealSuggestionFilterPreferences.fetchMealSuggestionFilterPreferencesDefault(
                        mealFlow.value!!.mealTypeModel.id
                    )

                // Reset the suggestion filters to their defaults
                rechangeViewModel.suggestions.value = emptyList()
                // Maximum preparation time returns to 45.0f, and filter, favorites and search
                // flags return to their initial values.
                rechangeViewModel.maxPreparationTime.value = 45.0f
                rechangeViewModel.filterEvent.postEvent(null)
                rechangeViewModel.isFilterActive.value = false
                rechangeViewModel.showRecipes.value = true
                rechangeViewModel.isSearchMode.value = false
                SuggestionType.RECIPES
                // The condition passed is true only when the diet's
                // plannerSuggestionValueWithoutBothSelection is 0.
                StateFlowHelpers.updateFromCondition(
                    menuMeal.diet.plannerSuggestionValueWithoutBothSelection == 0,
                    rechangeViewModel.suggestionType,
                    null
                )
                // hasLoadedAll is set to false and the loaded list is replaced by a new empty one,
                // so earlier suggestion pages are dropped.
                rechangeViewModel.hasLoadedAll = false
                rechangeViewModel.loadedSuggestions = ArrayList()
                // Meal type ids 0 to 4 pick the matching selectedPlannerFoods list; for example,
                // id 2 copies selectedPlannerFoodsLunch. Any other id throws
                // Failure.InconsistentData after the resets above have already run.
                val selectedPlannerFoodsBreakfast = when (mealFlow.value!!.mealTypeModel.id) {
                    0 -> menuMeal.selectedPlannerFoodsBreakfast
                    1 -> menuMeal.selectedPlannerFoodsMidMorning
                    2 -> menuMeal.selectedPlannerFoodsLunch
                    3 -> menuMeal.selectedPlannerFoodsMidAfternoon
                    4 -> menuMeal.selectedPlannerFoodsDinner
                    else -> throw Failure.InconsistentData()
                }

                // A new SnapshotStateList is filled, so later edits to the selection change this
                // list and not the user's list object.
                rechangeViewModel.selectedPlannerFoods.value = SnapshotStateList<String>().apply {
                    addAll(selectedPlannerFoodsBreakfast)
                }

                rechangeViewModel.isFavoritesOnly.value = false
                rechangeViewModel.isFirstLoad.value = true
                // Example: a target pair of (400, 600) becomes the float range 400.0f..600.0f.
                rechangeViewModel.calorieRange.value =
                    mealFlow.value!!.targetRangeCaloriesMealSuggestions.first.toFloat()..
                        mealFlow.value!!.targetRangeCaloriesMealSuggestions.second.toFloat()

                // Store the default filter for this meal type on a copy of the user
                val userCopy = CopyUtils.deepCopy(menuMeal) as User
                val filterPreferences = userCopy.preferences!!.mealSuggestionFilterPreferences
                if (filterPreferences != null) {
                    // Only the first entry with this meal type is replaced. If none matches (index
                    // -1) or the list is null, the default is not stored.
                    val index = filterPreferences.indexOfFirst {
                        it.mealType == mealFlow.value!!.mealTypeModel.id
                    }
                    if (index != -1) {
                        userCopy.preferences!!.mealSuggestionFilterPreferences!!
                            .set(index, mealSuggestionFilterPreferencesDefault)
                    }
                }
                // launch returns immediately, so updateFilterCount runs without waiting for
                // suggestions. Both coroutines run on the IO dispatcher in viewModelScope and are
                // cancelled when it is cleared.
                rechangeViewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = PlannerSuggestionsCoroutine(rechangeViewModel, userCopy, null)
                )
                rechangeViewModel.updateFilterCount()
                rechangeViewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = DailyRecordSyncCoroutine(rechangeViewModel, dailyRecord, userCopy, planFragment, null)
                )
                return Unit
            }

            else -> {
                // A null view model, template or variant leads to the meal log; only the exact
                // string day logs day.
                val variant =
                    (composeParams.shareAsTemplateViewModel?.dailyRecordTemplateData?.value as DailyrecordTemplate?)?.variant
                if (variant == "day") {
                    // With no analytics manager nothing is logged, but the sheet is still shown.
                    composeParams.draletoAnalyticsmanager?.logShareAsTemplate("day")
                } else {
                    composeParams.draletoAnalyticsmanager?.logShareAsTemplate("meal")
                }
                val bottomSheet = ShareSelectMealsBottomSheet()
                // The sheet gets an empty arguments Bundle and is shown under the tag
                // ShareSelectMealsBottomSheet.
                bottomSheet.arguments = Bundle()
                bottomSheet.show(composeParams.fragment!!.parentFragmentManager, "ShareSelectMealsBottomSheet")
                return Unit
            }
        }
    }
}
