/*
 * A loading placeholder in the chat list. equals compares only the id. hashCode also mixes in
 * isAnimated, but that value is always false, so equal ids still give equal hashes.
 */
package coach.chat.ui

import java.util.UUID

class SpaceLoadingItem(
    override val id: String = UUID.randomUUID().toString(),
) : ChatItem() {

    // A loading placeholder is never animated
    val isAnimated: Boolean = false

    override fun equals(other: Any?) = when {
        this === other -> true
        other is SpaceLoadingItem && id == other.id -> true
        else -> false
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + isAnimated.hashCode()
        return result
    }

    override fun toString(): String {
        return "SpaceLoading(id=$id, isAnimated=$isAnimated)"
    }
}
