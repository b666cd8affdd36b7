/*
 * Turns a true share event into a screenshot share sheet, then clears the event. Any value other
 * than true is ignored, and if a sheet tagged ShareBottomSheet is already open, nothing new is
 * shown. While weight editing is loading or there is no meal type id, the daily-progress share
 * type is chosen. Otherwise a meal share type is used, named in the user's language. The choice is
 * logged and the sheet is shown.
 */
package app.plan

import android.os.Bundle
import app.share2.CaloriesMacro
import app.share2.Meal
import app.sharing.ShareBottomSheet
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.MealType
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.PlanFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class ShareSheetCollector(
    private val planFragment: PlanFragment,
    scope: CoroutineScope,
) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        if (value != true) return
        val d = planFragment
        // A share sheet is already showing: only reset the event
        val isAlreadyOpen = d.bottomSheetStateManager.bottomSheetTagOpened.value
            .any { it == "ShareBottomSheet" }
        if (isAlreadyOpen) {
            d.planViewModel.shareEvents.value = null
            return
        }
        val editWeightState = d.planViewModel.editWeightState.value
        val userMealTypeId = editWeightState.mealTypeId
        val shareType =
            if (editWeightState.isLoading || userMealTypeId == null) {
                CaloriesMacro(text = d.getString(R.string.daily_progress))
            } else {
                Meal(
                    id = userMealTypeId.toString(),
                    text = d.mUserViewModel
                        ?.let { MealType.fetchMealNameWithSelectedLanguage(d.requireContext(), it, userMealTypeId) }
                        ?: "",
                )
            }

        // Failures while logging or showing the sheet are only printed, so the event is still
        // reset below.
        try {
            d.draletoAnalyticsManager.logSharePlanScreenshot(shareType)
            // The arguments mark the sheet as opened from a screenshot and carry the chosen share
            // type.
            val bottomSheet = ShareBottomSheet().apply {
                arguments =
                    Bundle().apply {
                        putBoolean("IS_FROM_SCREENSHOT", true)
                        putSerializable("ARGS_INPUT_SHARE_TYPE", shareType)
                        putString("SHARE_BOTTOM_SHEET_SOURCE", "screenshot")
                    }
            }
            bottomSheet.show(d.parentFragmentManager, "ShareBottomSheet")
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        d.planViewModel.shareEvents.value = null
    }
}
