/*
 * Stores an insights request as a RetryAction. equals and hashCode depend only on the request, so
 * equal requests give equal actions. The type check keeps other action classes with the same
 * request unequal.
 */
package coach.chat.ui

import retry.RetryAction
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.CreateChatAndReplyRequest

class InsightsAction(
    val request: CreateChatAndReplyRequest
): RetryAction() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InsightsAction) return false
        if (request != other.request) return false
        return true
    }

    override fun hashCode(): Int {
        return request.hashCode()
    }

    override fun toString(): String {
        return "InsightsLastAction(request=$request)"
    }
}
