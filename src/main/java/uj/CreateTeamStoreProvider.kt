/*
 * Returns what is needed to obtain a ViewModel scoped to the hosting activity. Id 0 gives the
 * activity's ViewModelStore, id 1 its default creation extras, and any other id its default
 * factory; requireActivity throws if the fragment is detached.
 */
package uj

import com.dalrivo.technologies.Draleto.refactor.ui.teams.waitingroom.views.CreateTeam
import kotlin.jvm.internal.Lambda

class CreateTeamStoreProvider(
    private val team: CreateTeam,
    private val clickId: Int,
) : Lambda<Any>(0),
    Function0<Any> {
    override operator fun invoke(): Any =
        when (clickId) {
            0 -> {
                team.requireActivity().viewModelStore
            }
            1 -> {
                team.requireActivity().defaultViewModelCreationExtras
            }
            else -> {
                team.requireActivity().defaultViewModelProviderFactory
            }
        }
}
