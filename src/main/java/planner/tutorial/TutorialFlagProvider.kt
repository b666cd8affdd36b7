/*
 * Reads a tutorial flag by case index: 0 from the activity intent extra, any other index from the
 * fragment arguments, with false for a missing key.
 */
package planner.tutorial

import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.CountCaloriesTutorialResumeFragment

class TutorialFlagProvider(
    private val tutorialFragment: CountCaloriesTutorialResumeFragment,
    private val caseIndex: Int,
) : () -> Boolean? {
    override fun invoke(): Boolean? =
        when (caseIndex) {
            // Case 0 yields null when the fragment has no activity or the activity has no intent.
            0 ->
                tutorialFragment.activity?.intent?.getBooleanExtra("ARGS_IS_FORCING_GO_TO_PLANNER_TUTORIAL", false)
            else ->
                tutorialFragment.arguments?.getBoolean("ARGS_COUNT_CALORIES_TUTORIAL", false) ?: false
        }
}
