/*
 * Handles clicks on the tutorial resume screen by case index. Case 0 goes back one navigation
 * step; any other case checks the calories in the updated daily record and either navigates on to
 * goal selection or stores "doLater" as the tutorial state and restarts at the menu activity.
 */
package planner.tutorial

import androidx.navigation.fragment.NavHostFragment
import android.content.Intent
import android.view.View
import app.navigation.NavigationAction
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.CountCaloriesTutorialResumeFragment

class TutorialResumeClickListener(
    private val tutorialFragment: CountCaloriesTutorialResumeFragment,
    private val caseIndex: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (caseIndex) {
            0 -> NavHostFragment.findNavController(tutorialFragment).popBackStack()
            else -> {
                // A missing record, meal progress or calorie value counts as 0.0, so it takes the
                // else branch.
                val calories =
                    tutorialFragment.mCurrentDailyRecordViewModelUpdated
                        ?.mealProgress
                        ?.progressCalories
                        ?: 0.0
                if (calories > 0.0) {
                    tutorialFragment.draletoAnalyticsManager.logTutorialResumeContinue()
                    NavHostFragment.findNavController(tutorialFragment).navigate(NavigationAction(R.id.chooseUserGoalFragment))
                } else {
                    tutorialFragment.draletoAnalyticsManager.logTutorialResumeContinue()
                    val sharedPreferences = tutorialFragment.mSharedPreferences
                    sharedPreferences.setTutorialTallariaDone("doLater")
                    Intent(tutorialFragment.requireContext(), MenuActivity::class.java).apply {
                        // NEW_TASK with CLEAR_TASK clears the existing task so MenuActivity
                        // becomes its root; the current activity is then finished as well.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        tutorialFragment.startActivity(this)
                        tutorialFragment.activity?.finish()
                    }
                }
            }
        }
    }
}
