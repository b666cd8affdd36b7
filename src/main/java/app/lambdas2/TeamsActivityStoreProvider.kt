/*
 * Returns a piece of the host activity's ViewModel setup chosen by branch: 0, 3 and 6 give the
 * store, 1, 4 and 7 the creation extras, anything else the factory.
 */
package app.lambdas2

import com.dalrivo.technologies.Draleto.refactor.ui.teams.teamsMenu.TeamsFragment

internal class TeamsActivityStoreProvider(
    private val fragment: TeamsFragment,
    private val branch: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (branch) {
            0, 3, 6 -> fragment.requireActivity().viewModelStore
            1, 4, 7 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
