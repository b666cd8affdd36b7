package team.chat

import androidx.lifecycle.Observer
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.teams.chat.TeamChatMessage
import com.dalrivo.technologies.Draleto.refactor.ui.teams.teamChat.TeamChatFragment

/**
 * Observes the team chat's send / picture responses for [fragment]. Kind 2 (sent text) and the
 * others alike: a sent message is added to the list, a failure goes to the view model's failure
 * state; the send button (disabled by ChatClickListener while sending) is enabled again.
 */
internal class FragmentOwner(
    private val fragment: TeamChatFragment,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (val response = value as? Response<*>) {
            is Response.Success<*> -> (response.data as? TeamChatMessage)?.let { fragment.addMessage(it) }
            is Response.Error -> fragment.chatViewModel().changeStateFailure(response.failure)
            null -> {}
        }
        fragment.binding?.sendButton?.isEnabled = true
    }
}
