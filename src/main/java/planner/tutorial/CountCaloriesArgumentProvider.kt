/*
 * Returns one of three launch values for CountCaloriesTutorialFragment, picked by kind; kinds 0
 * and 1 always yield a non-null Boolean, while any other kind may yield null.
 */
package planner.tutorial

import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.CountCaloriesTutorialFragment

class CountCaloriesArgumentProvider(
    private val fragment: CountCaloriesTutorialFragment,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            // Elvis binds tighter than ==, so a missing argument or Bundle compares the not-eaten
            // default and gives false.
            0 -> fragment.arguments?.getString("ARGS_COUNT_CALORIES_TUTORIAL", "ARGS_NOT_EATEN_YET")
                ?: "ARGS_NOT_EATEN_YET" == "ARGS_ALREADY_EAT"
            1 -> fragment.activity?.intent?.extras?.getBoolean("ARGS_IS_FROM_PLAN_FRAGMENT", false) ?: false
            else -> fragment.activity?.intent?.getBooleanExtra("ARGS_IS_FORCING_GO_TO_PLANNER_TUTORIAL", false)
        }
    }
}
