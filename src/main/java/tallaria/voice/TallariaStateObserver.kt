/*
 * Observes LiveData for the voice dialog: variant 0 receives the user, and every other variant
 * receives the result of sending a recording. A response turns the buttons back on. On success it
 * either shows the results inside the dialog or prepares a TallariaResultsFragment, and it clears
 * timerState. On failure it shows the error and lets the user interact again. Both outcomes reset
 * pagerState, which reopens the record button in TallariaClickHandler.
 */
package tallaria.voice

import androidx.lifecycle.Observer
import navigation.NavigationHelper as BundleUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.TallariaResultsFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.MealLog
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.TallariaResponse
import utils.ViewUtils

class TallariaStateObserver(
    private val fragment: TallariaVoiceDialog, private val variant: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (variant) {
            0 -> {
                val user = value as User?
                if (user != null && !user.isPremium()) {
                    fragment.sharedPreferences.prefs.getBoolean("isABTestingVoicePremium", false)
                }
            }
            else -> {
                // Any value that is not a Response throws a ClassCastException here.
                val response = value as Response<*>
                // The buttons are turned back on before branching, so they return on success and
                // on error alike.
                fragment.binding!!.recordButton.isEnabled = true
                fragment.binding!!.submitButton.isEnabled = true
                when (response) {
                    is Response.Success -> {
                        // With showResultsInPlace the results stay in this dialog through the
                        // shared view model; otherwise a separate results fragment is built.
                        if (fragment.showResultsInPlace) {
                            fragment.tallariaViewModel.setTallariaResponse(response.data as TallariaResponse)
                            fragment.tallariaSharedViewModel.setResultReceived(true)
                        } else {
                            val tallariaViewModel = fragment.tallariaViewModel
                            val context = fragment.requireContext()
                            val collection =
                                tallariaViewModel.getMealLogs(context, null, false, false) as Collection<MealLog>
                            // The list is a new ArrayList, but its elements are the same MealLog
                            // objects, so clearing the drafts below changes the logs getMealLogs
                            // returned.
                            val list = ArrayList(collection)
                            for (log in list) {
                                log.draftMealItemsProcesed = emptyList()
                                log.draftItemWithBulletFormat = ""
                            }
                            fragment.tallariaViewModel.mealLogs = list
                            val isTutorialPlanner = fragment.isTutorialPlanner
                            val isFromPlanFragment = fragment.isFromPlanFragment
                            val isAddingFoodToRecipe = fragment.isAddingFoodToRecipe()
                            val isFragment = fragment.isFragment
                            // Two keys are passed first, then their two values in the same order.
                            val bundle = BundleUtils.booleanBundle(
                                "ARGS_IS_TUTORIAL_PLANNER",
                                "ARGS_IS_FROM_PLAN_FRAGMENT",
                                isTutorialPlanner,
                                isFromPlanFragment
                            )
                            bundle.putBoolean("ADD_FOOD_TO_RECIPE", isAddingFoodToRecipe)
                            // ARGS_IS_FROM_TALLARIA_VOICE is always true on this path.
                            bundle.putBoolean("ARGS_IS_FROM_TALLARIA_VOICE", true)
                            bundle.putBoolean("IS_FRAGMENT", isFragment)
                            val resultsFragment = TallariaResultsFragment()
                            resultsFragment.arguments = bundle
                            // Setting nextFragment hands the navigation to whatever observes it.
                            fragment.tallariaViewModel.nextFragment.value = resultsFragment
                        }
                        // Clearing timerState makes the next record click run setupRecordingState
                        // before startRecording.
                        fragment.tallariaViewModel.timerState.value = null
                    }
                    is Response.Error -> {
                        // Both error paths show the failure, show the status text and turn
                        // interaction back on. A CustomInternalError also goes through
                        // handleInternalError first.
                        if (response.failure is Failure.CustomInternalError) {
                            ViewUtils.handleInternalError(fragment)
                            fragment.showFailure(response.failure)
                            ViewUtils.setVisible(fragment.binding!!.statusText, true)
                            fragment.tallariaSharedViewModel.setInteractionEnabled(true)
                        } else {
                            fragment.showFailure(response.failure)
                            ViewUtils.setVisible(fragment.binding!!.statusText, true)
                            fragment.tallariaSharedViewModel.setInteractionEnabled(true)
                        }
                    }
                }
                // This runs after success and error alike, so record clicks are accepted again
                // once any response arrives.
                fragment.tallariaViewModel.pagerState.value = false
            }
        }
    }
}
