/*
 * One click listener serves the onboarding screen's buttons, chosen by kind. Kind 0 stores a
 * hidden-banner flag in the shared preferences and hides the banner. Kind 1 moves the pager one
 * page forward. Any other kind navigates to the social-media registration screen.
 */
package app.teams.base

import androidx.navigation.fragment.NavHostFragment
import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.teams.onboarding.views.TeamsOnboardingFragment
import app.control.BundleFactory
import app.database.migrations.AppPreferences
import utils.ViewUtils

class TeamsOnboardingClickListener(
    private val teamsFragment: TeamsOnboardingFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val homeViewModel = teamsFragment.teamsViewModel
                // The cast assumes the store is AppPreferences and throws otherwise.
                val appPreferences = homeViewModel.repository.localDataSource.preferencesStore as AppPreferences
                // The flag is written to preferences, so the dismissal outlasts this view, while
                // the next lines only hide the current layout.
                BundleFactory.putBoolean(appPreferences.prefs, "isHiddenBannerPlannerTeams", true)

                // binding!! throws if the view has already been destroyed.
                val binding = teamsFragment.binding!!
                ViewUtils.setVisible(binding.bannerLayout, false)
            }

            // The next index is computed from the current one, so page 2 becomes page 3.
            1 -> with(teamsFragment.binding!!) { pager.setCurrentItem(
                pager.getCurrentItem() + 1
            ) }

            else -> {
                val action = ActionOnlyNavDirections(R.id.action_teamsOnboardingFragment_to_newRegisterSocialMediaFragment)
                val binding = NavHostFragment.findNavController(teamsFragment)
                binding.navigate(action)
            }
        }
    }
}
