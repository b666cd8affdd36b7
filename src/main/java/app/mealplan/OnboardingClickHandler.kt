/*
 * Handles clicks for the builder's fifth block, and both branches first mark the meal plan builder
 * as seen. Selector 0 then navigates to the home destination through MiscUtils. Any other selector
 * logs an analytics event and opens a new activity, either the onboarding planner tutorial or the
 * main menu, and then finishes the current activity.
 */
package app.mealplan

import app.analytics.AnalyticsLogger
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.activities.OnBoardingActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderBlockFiveFragment
import support.util.MiscUtils

class OnboardingClickHandler(
    private val fragment: MealPlanBuilderBlockFiveFragment,
    private val selector: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (selector) {
            0 -> {
                fragment.mSharedPreferences.setMealPlanBuilderSeen(true)
                MiscUtils.dispatchResult(R.id.nav_home_activity, fragment.findNavController())
            }
            else -> {
                val draletoAnalyticsManager = fragment.draletoAnalyticsManager
                val bundle = Bundle()
                // The event is logged before the seen flag is written and before any activity
                // change.
                AnalyticsLogger.logBundle("=========== setTapOnboardingMPBLater ", bundle, " ===============", "LogEvent", draletoAnalyticsManager).logEvent(bundle, "tapOnboardingMPBLater")
                fragment.mSharedPreferences.setMealPlanBuilderSeen(true)
                // The tutorial route needs all three conditions; isFromOnboarding is compared with
                // true, so a null result counts as not from onboarding.
                if (fragment.mSharedPreferences.shouldShowPlannerTutorial() && fragment.mSharedPreferences.isFromOnboarding() == true && fragment.mPlanViewmodel.isPlannerTutorialAvailable) {
                    Intent(fragment.requireContext(), OnBoardingActivity::class.java).also {
                        // NEW_TASK together with CLEAR_TASK removes the existing task's
                        // activities, so the onboarding activity starts in a fresh task.
                        it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        it.putExtra("ARGS_IS_FORCING_GO_TO_PLANNER_TUTORIAL", true)
                        fragment.startActivity(it)
                        // finish is skipped when the fragment's activity is null.
                        fragment.activity?.finish()
                    }
                } else {
                    fragment.startActivity(Intent(fragment.requireActivity(), MenuActivity::class.java))
                    fragment.activity?.finish()
                }
            }
        }
    }
}
