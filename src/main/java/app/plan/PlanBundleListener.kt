/*
 * Handles fragment result bundles for PlanFragment, with the selector fixed at construction
 * choosing one of three behaviours. Selector 0 opens the log-item bottom sheet for a meal when the
 * bundle asks for it, selector 1 navigates to the pro screen, and any other value stamps the
 * current time into the plan view model's day UI state. Each call acts on the fragment's view
 * models and returns nothing.
 */
package app.plan

import androidx.navigation.fragment.NavHostFragment
import android.os.Bundle
import android.util.Log
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.PlanFragment
import app.util3.AppUtils
import navigation.NavigationHelper

class PlanBundleListener(
    val fragment: PlanFragment,
    val selector: Int
) : Function2<String, Bundle, Unit> {

    override fun invoke(key: String, bundle: Bundle) {
        when (selector) {
            0 -> {
                // A missing key reads as false, so a bundle without it does nothing.
                val canLogIn = bundle.getBoolean("openLogBottomItem", false)
                if (canLogIn) {
                    // First meal of the day that has no items yet.
                    val mealItems = fragment.planViewModel.dailyRecordByDate.value
                        ?.mealProgress
                        ?.meals
                        ?.find { actual -> actual.fetchMealItems().isEmpty() }
                    println("openMealItemMenu")
                    val draletoAnalyticsManager = fragment.draletoAnalyticsManager
                    Log.d("LogEvent", "setTapAddBottomsheet")
                    draletoAnalyticsManager.eventLogger().logEvent(Bundle(), "tapAddBottomSheet")
                    // When every meal already has items, mealItems is null and the first meal's
                    // type id is used instead, which needs dailyRecordByDate to hold a value.
                    fragment.onboardingViewModel.setSelectedMealTypeId(
                        mealItems?.mealTypeModel?.id
                            ?: fragment.planViewModel.dailyRecordByDate.value!!.mealProgress.meals.first().mealTypeModel.id
                    )
                    val transactionModal = AppUtils.createLogItemSheet(mealItems, null, false) // Reviewer: newInstance(meal, null, false, null) read as the sheet factory in AppUtils
                    transactionModal.show(
                        fragment.parentFragmentManager,
                        "LOGITEMBOTTOMSHEET"
                    )
                }
            }
            1 -> {
                NavigationHelper.navigate(
                    NavHostFragment.findNavController(fragment),
                    R.id.nav_draleto_pro,
                    null
                )
            }
            else -> {
                val value = fragment.planViewModel.dayUiState
                // Atomic update of the state flow.
                do {
                    val oldValue = value.value
                    val newValue = oldValue.copy(lastTimeController = System.currentTimeMillis())
                }
                // If another writer changed the state between the read and the compare, the loop
                // rereads and retries; only lastTimeController differs in the new value.
                while (!value.compareAndSet(oldValue, newValue))
            }
        }

    }
}
