/*
 * Stores the request that starts a new chat from text as a RetryAction. Equal requests give equal
 * actions and equal hashes. The type check in equals keeps this class apart from other actions
 * built on the same request type.
 */
package coach.chat.ui

import retry.RetryAction
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.CreateChatAndReplyRequest

class CreateNewChatTextAction(
    val request: CreateChatAndReplyRequest,
) : RetryAction() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreateNewChatTextAction) return false
        if (request != other.request) return false
        return true
    }

    override fun hashCode(): Int {
        return request.hashCode()
    }

    override fun toString(): String {
        return "CreateNewChatTextLastAction(request=$request)"
    }
}
