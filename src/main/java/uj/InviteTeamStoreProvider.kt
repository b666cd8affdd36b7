/*
 * Supplies InviteTeamFragment with the parts needed to get an activity-scoped ViewModel, chosen by
 * clickId. Id 0 gives the activity's ViewModelStore, id 1 its default creation extras, and any
 * other id its default factory; all three go through requireActivity.
 */
package uj

import com.dalrivo.technologies.Draleto.refactor.ui.teams.waitingroom.views.InviteTeamFragment
import kotlin.jvm.internal.Lambda

class InviteTeamStoreProvider(
    private val fragment: InviteTeamFragment,
    private val clickId: Int,
) : Lambda<Any>(0),
    Function0<Any> {
    override operator fun invoke(): Any =
        when (clickId) {
            0 -> {
                fragment.requireActivity().viewModelStore
            }
            1 -> {
                fragment.requireActivity().defaultViewModelCreationExtras
            }
            else -> {
                fragment.requireActivity().defaultViewModelProviderFactory
            }
        }
}
