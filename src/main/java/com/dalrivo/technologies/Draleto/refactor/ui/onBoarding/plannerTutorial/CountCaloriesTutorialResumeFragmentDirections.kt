package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dalrivo.technologies.Draleto.R

/**
 * Navigation actions of CountCaloriesTutorialResumeFragment, in the form the navigation safe-args
 * plugin gives them: on to the first-time motivation tutorial (full labels) or to the motivation
 * tutorial, with no arguments.
 * Guess (reviewer): the action ids follow the call sites; the nav graph entry is not in the tree.
 */
class CountCaloriesTutorialResumeFragmentDirections private constructor() {
    companion object {
        fun actionCountCaloriesTutorialResumeFragmentToInitialMotivationTutorialFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_countCaloriesTutorialResumeFragment_to_initialMotivationTutorialFragment)

        fun actionCountCaloriesTutorialResumeFragmentToMotivationTutorialFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_countCaloriesTutorialResumeFragment_to_motivationTutorialFragment)
    }
}
