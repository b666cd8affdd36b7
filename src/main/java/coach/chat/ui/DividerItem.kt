/*
 * A chat-list divider whose only data is its id. equals and hashCode use just the id, so each
 * divider built with the default id is unique.
 */
package coach.chat.ui

import java.util.UUID

class DividerItem(
    override val id: String = UUID.randomUUID().toString(),
) : ChatListItem() {

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is DividerItem -> false
        id != other.id -> false
        else -> true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "Divider(id=$id)"
    }
}
