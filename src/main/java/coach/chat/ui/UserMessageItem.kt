/*
 * A message the user sent, with text, photo Uris and an animation flag. copy changes only that
 * flag, and equals and hashCode include it, so an animated copy is unequal to the original.
 */
package coach.chat.ui

import android.net.Uri
import android.util.Log
import java.util.UUID

class UserMessageItem(
    override val id: String = UUID.randomUUID().toString(),
    val userText: String,
    val photos: List<Uri>,
    val isAnimated: Boolean = false
) : ChatItem() {
    /**
     * Empty content is only logged, not rejected. For example, userText "  " with an empty photo
     * list still builds the item.
     */
    init {
        if(userText.isBlank() && photos.isEmpty()) {
            Log.e("AssistantChat", "UserMessage with id $id has no content")
        }
    }

    fun copy(animated: Boolean = isAnimated): UserMessageItem = UserMessageItem(id, userText, photos, animated)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserMessageItem) return false
        if (id != other.id) return false
        if (isAnimated != other.isAnimated) return false
        if (userText != other.userText) return false
        // List equality is element by element and depends on order, so the same photos in another
        // order are unequal.
        if (photos != other.photos) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + isAnimated.hashCode()
        result = 31 * result + userText.hashCode()
        result = 31 * result + photos.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserMessage(id=$id, isAnimated=$isAnimated, userText=$userText, photos=$photos)"
    }
}
