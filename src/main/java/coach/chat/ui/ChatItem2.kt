/*
 * Wraps one Chat as a chat-list entry with an id. equals and hashCode both use id and chat, so
 * they agree. Because the default id is a fresh random UUID, two wrappers of the same chat are
 * unequal unless they are given one id.
 */
package coach.chat.ui

import com.dalrivo.technologies.Draleto.refactor.data.remote.services.Chat
import java.util.UUID

class ChatItem2(
    val chat: Chat,
    override val id: String = UUID.randomUUID().toString(),
) : ChatListItem() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatItem2) return false

        if (id != other.id) return false
        if (chat != other.chat) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + chat.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChatItem(id=$id, chat=$chat)"
    }
}
