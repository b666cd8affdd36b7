/*
 * Routes a tap on one option of the log item sheet, chosen by the action number fixed at
 * construction. Options 0–3 log analytics and pass a SheetAction to the sheet, option 4 opens the
 * voice tab, and option 5 flags a request on the plan view model. Any other number moves the
 * collected search history into the recipe state and returns it as a fragment result, under a key
 * chosen by the sheet's tag.
 */
package planner.tutorial

import android.os.Bundle
import android.util.Log
import android.view.View
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.LogItemBottomSheet
import app.interop.InteropHelpers.showFragmentResult
import utils.ViewUtils

// Handles the clicks of the log item sheet; action selects which option was clicked
class LogItemClickListener(
    val sheet: LogItemBottomSheet,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {

            // Options 0–3 don't start their action here; each passes its own code to
            // checkRecorderBeforeAction: 0 gives 11, 1 gives 10, 2 gives 8, 3 gives 7.
            0 -> {
                sheet.draletoAnalyticManager.trackLogItemOptionSelected("for you")
                sheet.checkRecorderBeforeAction(SheetAction(sheet, 11))
            }

            1 -> {
                sheet.draletoAnalyticManager.trackLogItemOptionSelected("list")
                sheet.checkRecorderBeforeAction(SheetAction(sheet,10))
            }

            2 -> {
                sheet.draletoAnalyticManager.trackLogItemOptionSelected("search")
                sheet.checkRecorderBeforeAction(SheetAction(sheet,8))
            }

            3 -> {
                sheet.draletoAnalyticManager.trackLogItemOptionSelected("scan")
                sheet.checkRecorderBeforeAction(SheetAction(sheet,7))
            }

            4 -> {
                sheet.draletoAnalyticManager.trackLogItemOptionSelected("voice")
                ViewUtils.hideKeyboard(sheet)
                val current = sheet.currentFragment
                val existing = sheet.voiceFragment
                // Identity check: when the voice fragment exists and is already current, nothing
                // is switched, so a repeated tap only logs and hides the keyboard.
                if (current !== existing || existing == null) {
                    ViewUtils.hideKeyboard(sheet)
                    sheet.constrainToScanButton()
                    // The last action is saved under a different preference depending on fragment
                    // mode.
                    if (sheet.isFragmentMode) {
                        sheet.sharedPreferences.setLastActionDatabaseNavbar("tallaria_voice")
                    } else {
                        sheet.sharedPreferences.setLastActionDatabase("tallaria_voice")
                    }
                    sheet.mPlanViewmodel.selectedLogOption.value = 3
                    sheet.showVoiceTab()
                }
            }

            5 -> {
                sheet.mPlanViewmodel.logItemActionRequested.j(true)
            }

            else -> {
                // Reached for every action outside 0–5.
                Log.d("CreateRecipe", "adding food click")
                if(sheet.tag == "addFoodWithoutModifiedBaseRecipe"){
                    val bundle = Bundle()
                    bundle.putSerializable(
                        "LIST_FOOD_TO_ADD_WITHOUTH_MODIFIED_BASE_RECIPE",
                        sheet.plannerViewModel.searchHistory
                    )
                    // The bundle is filled and ingredients are added before searchHistory and
                    // draftItems become empty lists, so both get the collected items; a null
                    // mUserViewModel makes the !! throw.
                    sheet.plannerViewModel.updateRecipeUiState(sheet.plannerViewModel.uiState.value.addIngredients(
                        sheet.plannerViewModel.searchHistory, sheet.mUserViewModel!!))
                    sheet.plannerViewModel.searchHistory = ArrayList()
                    sheet.logViewModel.draftItems = ArrayList()
                    // Only this branch dismisses the sheet; the other marks ingredients as added
                    // instead.
                    sheet.dismiss()
                    showFragmentResult(bundle,sheet,"LIST_FOOD_TO_ADD_WITHOUTH_MODIFIED_BASE_RECIPE")


                }else{
                    val bundle = Bundle()
                    bundle.putSerializable(
                        "LIST_FOOD_TO_ADD_IN_RECIPE",
                        sheet.plannerViewModel.searchHistory
                    )
                    sheet.plannerViewModel.updateRecipeUiState(sheet.plannerViewModel.uiState.value.addIngredients(
                        sheet.plannerViewModel.searchHistory, sheet.mUserViewModel!!))
                    sheet.plannerViewModel.searchHistory = ArrayList()
                    sheet.logViewModel.draftItems = ArrayList()
                    sheet.plannerViewModel.setIngredientsAdded(true)
                    showFragmentResult(bundle,sheet,"LIST_FOOD_TO_ADD_IN_RECIPE")
                }
            }
        }
    }
}
