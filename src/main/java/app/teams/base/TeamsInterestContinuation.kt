/*
 * A suspending block, run in a coroutine scope, that finishes the interest step. It calls the team
 * view model's load, then reads loadResult. When loadResult is set, it clears the unused-feature
 * team flag, saves it and navigates to the teams main screen with an empty bundle. When loadResult
 * is null, it shows the teams error message.
 */
package app.teams.base

import android.os.Bundle
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.classes.UnusedFeaturesParameter
import com.dalrivo.technologies.Draleto.refactor.ui.teams.onboarding.views.TeamsInterestFragment
import kotlinx.coroutines.CoroutineScope
import app.billing.screen.AppUtils
import utils.ViewUtils

class TeamsInterestContinuation(
    private val teamsFragment: TeamsInterestFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        teamsFragment.run {
            teamViewModel.load()
            if (teamViewModel.loadResult.value != null) {
                val item: UnusedFeaturesParameter = mPlanViewmodel.loadUnusedFeatures()
                // The flag is cleared on the loaded object before it is saved, so the saved copy
                // carries false.
                item.unusedFeatureTeam = (false)
                mPlanViewmodel.saveUnusedFeatures(item)

                val arg = Bundle()
                AppUtils.findNavController(teamsFragment).navigate(R.id.action_teamsInterestFragment_to_teamsMainFragment, arg, null)
            } else {
                ViewUtils.showMessage(teamsFragment, getString(R.string.teams__msj_error))
            }
        }
    }
}
