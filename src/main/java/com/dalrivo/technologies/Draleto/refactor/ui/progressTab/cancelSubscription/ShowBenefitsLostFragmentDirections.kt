package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.cancelSubscription

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dalrivo.technologies.Draleto.R

/**
 * Navigation actions of ShowBenefitsLostFragment, in the form the navigation safe-args plugin
 * gives them: on to the cancel-subscription screen, with no arguments.
 * Guess (reviewer): the action id follows the call site; the nav graph entry is not in the tree.
 */
class ShowBenefitsLostFragmentDirections private constructor() {
    companion object {
        fun actionShowBenefitsLostToCancelFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_showBenefitsLost_to_cancelFragment)
    }
}
