/*
 * Acts as a zero-argument function that returns one piece of the host activity's view-model setup,
 * chosen by kind. Kinds 0 and 3 give the view-model store, 1 and 4 give the default creation
 * extras, and 2 or any other kind gives the default factory.
 */
package team.chat

import com.dalrivo.technologies.Draleto.refactor.ui.teams.teamChat.TeamChatFragment
import kotlin.jvm.internal.Lambda

/** Proveedor del ViewModelStore, extras y factory de la actividad */
internal class ChatStoreProvider(
    private val fragment: TeamChatFragment,
    private val kind: Int
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            // requireActivity throws IllegalStateException if the fragment is not attached.
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            3 -> fragment.requireActivity().viewModelStore
            4 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
