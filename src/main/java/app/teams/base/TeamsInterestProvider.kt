/*
 * Supplies values by kind for the interest fragment. Kinds 0–2 and 3–5 both return the host
 * activity's view model store, default creation extras and default factory. Kind 6 returns the
 * fragment's arguments and throws when they are null. Any other kind returns the fragment itself.
 * requireActivity throws if the fragment is not attached.
 */
package app.teams.base

import com.dalrivo.technologies.Draleto.refactor.ui.teams.onboarding.views.TeamsInterestFragment

class TeamsInterestProvider(
    private val teamsFragment: TeamsInterestFragment,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            0 -> teamsFragment.requireActivity().viewModelStore
            1 -> teamsFragment.requireActivity().defaultViewModelCreationExtras
            2 -> teamsFragment.requireActivity().defaultViewModelProviderFactory
            3 -> teamsFragment.requireActivity().viewModelStore
            4 -> teamsFragment.requireActivity().defaultViewModelCreationExtras
            5 -> teamsFragment.requireActivity().defaultViewModelProviderFactory
            // navigation arguments of the fragment
            6 -> teamsFragment.arguments
                ?: throw IllegalStateException("Fragment " + teamsFragment + " has null arguments")
            else -> teamsFragment
        }
}
