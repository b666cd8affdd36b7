package planner

import coachdata.CoachChatRepository
import coachmodels.ConfirmationItem
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.ConfirmationWithRepliesResponse

/** Confirms a planner change (meal, day, week or swap) the coach proposed. */
class PlannerConfirmationHandler(private val repository: CoachChatRepository) {
    suspend fun handle(confirmation: ConfirmationItem): Response<ConfirmationWithRepliesResponse> =
        repository.confirm(confirmation)
}
