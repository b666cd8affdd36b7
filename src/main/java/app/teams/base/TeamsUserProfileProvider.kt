/*
 * Supplies view-model parts from the host activity by kind. Kinds 0 and 3 return the store, and
 * kinds 1 and 4 the creation extras. Kind 2 and every kind above 4 return the default factory.
 * requireActivity throws when the fragment is detached.
 */
package app.teams.base

import com.dalrivo.technologies.Draleto.refactor.ui.teams.onboarding.views.TeamsUserProfileFragment

class TeamsUserProfileProvider(
    private val teamsFragment: TeamsUserProfileFragment,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            0 -> teamsFragment.requireActivity().viewModelStore
            1 -> teamsFragment.requireActivity().defaultViewModelCreationExtras
            2 -> teamsFragment.requireActivity().defaultViewModelProviderFactory
            3 -> teamsFragment.requireActivity().viewModelStore
            4 -> teamsFragment.requireActivity().defaultViewModelCreationExtras
            else -> teamsFragment.requireActivity().defaultViewModelProviderFactory
        }
}
