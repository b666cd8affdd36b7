/*
 * Hands out the hosting activity's view-model store, default creation extras or default factory,
 * chosen by mode, so view models can be scoped to the activity.
 */
package app.velbetix

import com.dalrivo.technologies.Draleto.refactor.ui.teams.teamsNotification.VelbeTixFragment

class ActivityStoreProvider(
    private val fragment: VelbeTixFragment,
    private val mode: Int
) : () -> Any {
    override fun invoke(): Any {
        // Modes 0 and 3 return the store and 1 and 4 the extras, while 2 and any other value
        // return the factory. requireActivity throws if the fragment is unattached.
        return when (mode) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            3 -> fragment.requireActivity().viewModelStore
            4 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
