/*
 * Stores a CreateMessageRequest as a RetryAction. equals and hashCode rest only on the request, so
 * two actions that wrap equal requests compare equal and hash alike.
 */
package coach.chat.ui

import retry.RetryAction
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.CreateMessageRequest

class CreateNewMessageTextAction(
    val request: CreateMessageRequest,
) : RetryAction() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreateNewMessageTextAction) return false
        if (request != other.request) return false
        return true
    }

    override fun hashCode(): Int {
        return request.hashCode()
    }

    override fun toString(): String {
        return "CreateNewMessageTextLastAction(request=$request)"
    }
}
