/*
 * Stores a meal-plan request as a RetryAction. equals and hashCode use only the request, so
 * actions holding equal requests match. The type check keeps other action classes with an equal
 * request unequal.
 */
package coach.chat.ui

import retry.RetryAction
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.CreateChatAndReplyRequest

class CreateMealplanAction(
    val request: CreateChatAndReplyRequest
): RetryAction() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreateMealplanAction) return false
        if (request != other.request) return false
        return true
    }

    override fun hashCode(): Int {
        return request.hashCode()
    }

    override fun toString(): String {
        return "CreateMealplan(request=$request)"
    }
}
