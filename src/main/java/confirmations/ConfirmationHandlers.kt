package confirmations

import coachdata.CoachChatRepository
import coachmodels.ConfirmationItem
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.ConfirmationWithRepliesResponse

/** Confirms a meal the coach proposed to log. */
class MealConfirmationHandler(private val repository: CoachChatRepository) {
    suspend fun handle(confirmation: ConfirmationItem): Response<ConfirmationWithRepliesResponse> =
        repository.confirm(confirmation)
}

/** Confirms a plan the coach proposed. */
class PlanConfirmationHandler(private val repository: CoachChatRepository) {
    suspend fun handle(confirmation: ConfirmationItem): Response<ConfirmationWithRepliesResponse> =
        repository.confirm(confirmation)
}
