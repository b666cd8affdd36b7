/*
 * A chat entry that carries an optional ReplyResponse and an animation flag. Its id has no default
 * and must be supplied. equals and hashCode include isAnimated, so flipping the flag yields an
 * item unequal to the old one.
 */
package coach.chat.ui

import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.ReplyResponse

class RedirectItem(
    override val id: String,
    val isAnimated: Boolean,
    val replyResponse: ReplyResponse?
) : ChatItem() {

    /**
     * Only the animation flag can change here; id and replyResponse carry over unchanged.
     */
    fun copy(isAnimated: Boolean = this.isAnimated): RedirectItem = RedirectItem(id, isAnimated, replyResponse)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RedirectItem) return false

        if (id != other.id) return false
        if (isAnimated != other.isAnimated) return false
        if (replyResponse != other.replyResponse) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + isAnimated.hashCode()
        // A null replyResponse adds 0 to the hash.
        result = 31 * result + (replyResponse?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Redirect(id=$id, isAnimated=$isAnimated, replyResponse=$replyResponse)"
    }

}
